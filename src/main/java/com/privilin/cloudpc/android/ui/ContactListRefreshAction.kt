/*
 * Acts as a no-argument callback that reloads contact friends in the activity's lifecycle
 * coroutine scope.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ContactListRefreshAction(private val activity: ContactListActivity) : Function0<Unit> {
    override fun invoke() {
        activity.lifecycleScope.launch {
            activity.loadContactFriends()
        }
    }
}
