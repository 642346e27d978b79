/*
 * Routes friend-row actions from the search friend screen to profile, chat and follow operations.
 * Follow and follow-back behave the same way: each reports a follow click event, then launches
 * followUser in the activity's lifecycle scope. Unfollow first lets FriendUtils warn about a
 * deregistered user and stops if it did; otherwise it launches unfollowUserSuspend.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.FriendActionCallback
import com.privilin.cloudpc.android.utils.FriendUtils
import kotlinx.coroutines.launch

class SearchFriendItemListener(
    private val activity: SearchFriendActivity
) : FriendActionCallback {
    override fun onAvatarClick(friend: FriendInfo) {
        UserProfileActivity.launch(activity, friend.effectiveSocialUid())
    }

    override fun onDeleteClick(friend: FriendInfo) {
    }

    override fun onChatClick(friend: FriendInfo) {
        // The chat screen also receives the same uid as a string for its last argument.
        C2CChatActivity.Companion.start(
            activity,
            friend.effectiveSocialUid(),
            friend.nickname,
            friend.headImgUrl,
            friend.effectiveSocialUid().toString() + ""
        )
    }

    override fun onFollowBackClick(friend: FriendInfo) {
        DialogHelper.reportLogEvent("user", friend.effectiveSocialUid(), EventReporter, ReportEvent.ADDFRIENDS_FOLLOW_CLICK)
        val activity = activity
        val friendChecked = friend
        // Coroutines are tied to the activity's lifecycle, so they are cancelled if the activity
        // is destroyed.
        activity.lifecycleScope.launch {
            activity.followUser(friendChecked)
        }
    }

    override fun onFollowedClick(friend: FriendInfo) {
        val activity = activity
        // A true return means the user was warned, so no unfollow request is sent.
        if (FriendUtils.warnIfDeregistered(activity, friend)) return
        val friendChecked = friend
        activity.lifecycleScope.launch {
            activity.unfollowUserSuspend(friendChecked)
        }
    }

    override fun onFollowClick(friend: FriendInfo) {
        DialogHelper.reportLogEvent("user", friend.effectiveSocialUid(), EventReporter, ReportEvent.ADDFRIENDS_FOLLOW_CLICK)
        val activity = activity
        val friendChecked = friend
        activity.lifecycleScope.launch {
            activity.followUser(friendChecked)
        }
    }
}
