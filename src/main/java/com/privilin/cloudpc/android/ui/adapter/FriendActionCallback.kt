/*
 * Declares six per-friend click hooks, each given the FriendInfo of the row acted on; any
 * implementer must supply all six.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.FriendInfo

interface FriendActionCallback {
    fun onAvatarClick(friend: FriendInfo)
    fun onFollowClick(friend: FriendInfo)
    fun onChatClick(friend: FriendInfo)
    fun onFollowedClick(friend: FriendInfo)
    fun onFollowBackClick(friend: FriendInfo)
    fun onDeleteClick(friend: FriendInfo)
}
