/*
 * Handles the row actions of the contact list for ContactListActivity. Follow and follow-back
 * start the same follow coroutine. Unfollow first checks whether the user has deregistered. Each
 * network action runs in the activity's lifecycleScope. Avatar and chat taps open other screens,
 * and delete does nothing.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.ui.adapter.FriendActionCallback
import com.privilin.cloudpc.android.utils.FriendUtils
import kotlinx.coroutines.launch

class FriendActionHandler(private val contactActivity: ContactListActivity) : FriendActionCallback {

    override fun onFollowClick(info: FriendInfo) {
        contactActivity.lifecycleScope.launch {
            followUserCoroutine4(info, contactActivity)
        }
    }

    override fun onFollowBackClick(info: FriendInfo) {
        contactActivity.lifecycleScope.launch {
            followUserCoroutine4(info, contactActivity)
        }
    }

    override fun onFollowedClick(info: FriendInfo) {
        // Unfollow runs only when warnIfDeregistered returns false. When it returns true, the user
        // is left as followed.
        if (!FriendUtils.warnIfDeregistered(contactActivity, info)) {
            contactActivity.lifecycleScope.launch {
                UnfollowUserCoroutine4(info, contactActivity).run()
            }
        }
    }

    /**
     * Delete has no effect from this list.
     */
    override fun onDeleteClick(info: FriendInfo) {
    }

    override fun onAvatarClick(info: FriendInfo) {
        UserProfileActivity.launch(contactActivity, info.uid)
    }

    override fun onChatClick(info: FriendInfo) {
        // The last argument is the friend's uid passed again as a string.
        C2CChatActivity.start(
            contactActivity,
            info.uid,
            info.nickname,
            info.headImgUrl,
            "" + info.uid
        )
    }

}
