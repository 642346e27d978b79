/*
 * Wraps a no-argument function that, when invoked, launches loadInterestedFriends in
 * AddFriendActivity's lifecycle scope, so the load is cancelled along with that lifecycle.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * 在 AddFriendActivity 的生命周期协程中执行加载。
 */
class AddFriendRequestAction(
    private val activity: AddFriendActivity
) : () -> Unit {

    override fun invoke() {
        activity.lifecycleScope.launch {
            activity.loadInterestedFriends()
        }
    }
}
