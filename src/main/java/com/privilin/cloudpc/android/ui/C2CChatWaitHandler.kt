/*
 * Ignores its Boolean argument, resets firstLoadDone, updates whether refresh is enabled and ends
 * the refresh layout's refresh.
 */
package com.privilin.cloudpc.android.ui

class C2CChatWaitHandler(
    private val activity: C2CChatActivity
) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        activity.firstLoadDone = false
        activity.updateRefreshEnabled()
        activity.binding.refreshLayout.finishRefresh(true)
    }
}
