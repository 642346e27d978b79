/*
 * Routes each friend-card action to event reporting, a follow or unfollow coroutine, or a screen
 * launch. Follow and follow-back clicks report their own event and then run the same follow
 * coroutine. Every coroutine runs on the activity's lifecycleScope, so it is cancelled when the
 * activity is destroyed.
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

class AddFriendItemClickListener(private val activity: AddFriendActivity) : FriendActionCallback {

    override fun onFollowClick(info: FriendInfo) {
        DialogHelper.reportLogEvent("user",
            info.effectiveSocialUid(),
            EventReporter,
            ReportEvent.RECOMMEND_USER_FOLLOW_CLICK)
        // The event is reported before the coroutine starts, so the click is logged whether or not
        // the follow succeeds.
        activity.lifecycleScope.launch { FollowUserCoroutine2(info, activity).invoke() }
    }

    override fun onFollowBackClick(info: FriendInfo) {
        DialogHelper.reportLogEvent("user",
            info.effectiveSocialUid(),
            EventReporter,
            ReportEvent.RECOMMEND_USER_FOLLOWBACK_CLICK)
        activity.lifecycleScope.launch { FollowUserCoroutine2(info, activity).invoke() }
    }

    override fun onFollowedClick(info: FriendInfo) {
        // The unfollow runs only when warnIfDeregistered returns false. No event is reported for
        // this action.
        if (!FriendUtils.warnIfDeregistered(activity, info)) {
            activity.lifecycleScope.launch { UnfollowUserCoroutine3(info, activity).invoke() }
        }
    }

    override fun onDeleteClick(info: FriendInfo) {

    }

    override fun onChatClick(info: FriendInfo) {
        // The last argument is the same uid turned into a String by concatenating it with "".
        C2CChatActivity.start(
            activity,
            info.effectiveSocialUid(),
            info.nickname,
            info.headImgUrl,
            "" + info.effectiveSocialUid()
        )
    }

    override fun onAvatarClick(info: FriendInfo) {
        UserProfileActivity.launch(activity, info.effectiveSocialUid())
    }

}
