/*
 * Callback that opens the CD key screen from the main activity's current activity.
 */
package com.privilin.cloudpc.android.ui

class MainOpenCdKeyAction(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        MyCdKeyActivity.start(activity.currentActivity)
    }
}
