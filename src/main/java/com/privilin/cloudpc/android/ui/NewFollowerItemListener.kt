/*
 * Turns taps on new-follower rows into navigation or follow changes. The avatar opens the profile
 * and chat opens a one-to-one chat. Follow, follow back and unfollow each run a coroutine in the
 * activity's lifecycleScope, so they are cancelled once the activity is destroyed.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.ui.adapter.FriendActionCallback
import com.privilin.cloudpc.android.utils.FriendUtils
import kotlinx.coroutines.launch

/**
 * Row actions of the new-follower list.
 */
class NewFollowerItemListener(private val activity: NewFollowerActivity) : FriendActionCallback {

    override fun onAvatarClick(friend: FriendInfo) {
        UserProfileActivity.launch(activity, friend.uid)
    }

    override fun onFollowClick(friend: FriendInfo) {
        activity.lifecycleScope.launch { FollowUserCoroutine(friend, activity).run() }
    }

    override fun onChatClick(friend: FriendInfo) {
        C2CChatActivity.start(activity, friend.uid, friend.nickname, friend.headImgUrl, friend.uid)
    }

    override fun onFollowedClick(friend: FriendInfo) {
        // A true result from warnIfDeregistered stops the unfollow, and no coroutine is started.
        if (!FriendUtils.warnIfDeregistered(activity, friend)) {
            activity.lifecycleScope.launch { UnfollowUserCoroutine(friend, activity).invokeSuspend() }
        }
    }

    /**
     * Following back runs the same FollowUserCoroutine as a first follow.
     */
    override fun onFollowBackClick(friend: FriendInfo) {
        activity.lifecycleScope.launch { FollowUserCoroutine(friend, activity).run() }
    }

    /** The server has no call that removes a follower notice, so nothing is sent. */
    override fun onDeleteClick(friend: FriendInfo) {
    }
}
