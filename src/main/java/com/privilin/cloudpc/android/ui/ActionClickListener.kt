/*
 * Handles a click for MyCdKeyActivity: mode 0 closes the activity, and every other mode routes to
 * the shop deeplink.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.utils.NavigationUtils

class ActionClickListener(
    private val activity: MyCdKeyActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> activity.finish()
            else -> NavigationUtils.routeDeeplink(activity, "HMYDN:/shop", null, null)
        }
    }
}
