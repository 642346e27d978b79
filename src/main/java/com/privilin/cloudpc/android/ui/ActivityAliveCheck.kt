/*
 * Returns true only while the activity is neither finishing nor destroyed.
 */
package com.privilin.cloudpc.android.ui

class ActivityAliveCheck(private val activity: BossFightDetailActivity) : () -> Boolean {

    override fun invoke(): Boolean {
        return !activity.isFinishing && !activity.isDestroyed
    }
}
