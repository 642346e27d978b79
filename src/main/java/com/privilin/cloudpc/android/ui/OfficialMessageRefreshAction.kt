package com.privilin.cloudpc.android.ui

class OfficialMessageRefreshAction(
    private val activity: OfficialMessageActivity
) : () -> Unit {
    override fun invoke() {
        activity.reloadData()
    }
}
