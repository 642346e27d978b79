/*
 * Restarts the member try-play list by resetting pageNum to 1 and then loading its config in a
 * coroutine. The coroutine is tied to the activity's lifecycle.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class MemberTryPlayStartAction(
    private val activity: MemberTryPlayActivity
) : () -> Unit {
    override fun invoke() {
        activity.pageNum = 1

        activity.lifecycleScope.launch { MemberTryPlayConfigLoader(activity).load() }
    }
}
