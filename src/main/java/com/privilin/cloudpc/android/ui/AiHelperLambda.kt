/*
 * Ignores its nullable Boolean argument and just calls the activity's updateRefreshEnabled.
 */
package com.privilin.cloudpc.android.ui

class AiHelperLambda(internal val activity: AiHelperActivity) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        activity.updateRefreshEnabled()
    }
}
