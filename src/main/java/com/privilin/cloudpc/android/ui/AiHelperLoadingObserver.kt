/*
 * Turns a loading flag into the activity's progress UI: true shows it with the loading_tips text,
 * false dismisses it.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.mobile.R

class AiHelperLoadingObserver(private val activity: AiHelperActivity) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        if (loading) {
            activity.showLoading(activity.getString(R.string.loading_tips))
        } else {
            activity.dismissLoading()
        }
    }
}
