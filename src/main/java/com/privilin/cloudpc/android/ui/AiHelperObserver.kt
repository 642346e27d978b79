/*
 * Runs on each countdown tick, refreshing the activity's refresh-enabled state and marking its
 * refresh layout activated.
 */
package com.privilin.cloudpc.android.ui

class AiHelperObserver(private val activity: AiHelperActivity) : (Long) -> Unit {
    override fun invoke(countdown: Long) {
        activity.updateRefreshEnabled()
        activity.binding.refreshLayout.isActivated = true
    }
}
