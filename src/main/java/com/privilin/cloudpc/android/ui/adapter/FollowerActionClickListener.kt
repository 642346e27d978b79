/*
 * Handles avatar and chat-button clicks on a FollowerAdapter row, clearing the row's red dot and
 * forwarding the FriendInfo to the adapter's itemListener. The primary constructor is private, and
 * the two public ones pick the type by parameter order: (follower, holder, adapter) gives
 * TYPE_CHAT, (holder, follower, adapter) gives TYPE_AVATAR. A follower that FriendUtils reports as
 * deregistered gets no callback.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import androidx.core.view.isGone
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.utils.FriendUtils

class FollowerActionClickListener private constructor(
    private val type: Int,
    private val follower: FriendInfo,
    private val holder: FollowerAdapter.FollowerViewHolder,
    private val adapter: FollowerAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            TYPE_AVATAR -> {
                // The dot is hidden before the deregistered check, so it clears even when no
                // callback follows.
                holder.redDotView.isGone = true
                if (FriendUtils.isDeregistered(follower.nickname, follower.headImgUrl)) {
                    return
                }
                adapter.itemListener?.onAvatarClick(follower)
            }
            TYPE_CHAT -> {
                // isMutual 1 opens chat and clears the dot; any other value offers a follow back
                // and leaves the dot unchanged.
                if (follower.isMutual == 1) {
                    holder.redDotView.isGone = true
                    if (FriendUtils.isDeregistered(follower.nickname, follower.headImgUrl)) {
                        return
                    }
                    adapter.itemListener?.onChatClick(follower)
                } else {
                    if (FriendUtils.isDeregistered(follower.nickname, follower.headImgUrl)) {
                        return
                    }
                    adapter.itemListener?.onFollowBackClick(follower)
                }
            }
        }
    }

    constructor(
        follower: FriendInfo,
        holder: FollowerAdapter.FollowerViewHolder,
        adapter: FollowerAdapter
    ): this(TYPE_CHAT, follower, holder, adapter)

    constructor(
        holder: FollowerAdapter.FollowerViewHolder,
        follower: FriendInfo,
        adapter: FollowerAdapter
    ): this(TYPE_AVATAR, follower, holder, adapter)

    companion object {
        const val TYPE_AVATAR = 0
        const val TYPE_CHAT = 1
    }
}
