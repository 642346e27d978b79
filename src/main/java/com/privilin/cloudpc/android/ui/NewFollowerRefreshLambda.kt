/*
 * Refresh callback that resets the activity to page 1 and then reloads with true.
 */
package com.privilin.cloudpc.android.ui

class NewFollowerRefreshLambda(internal val activity: NewFollowerActivity) : () -> Unit {
    override fun invoke() {
        activity.pageIndex = 1
        activity.loadData(true)
    }
}
