package com.privilin.cloudpc.android.dialog

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.privilin.cloudpc.android.ui.OrderListActivity

/** Opens app pages by their Constants.PageRoute name. */
object ARouterUtils {

    /** Starts the page of this route over the top activity; an unknown route opens nothing. */
    fun startSubActivity(route: String) {
        val activity = ActivityUtils.getTopActivity() ?: return
        val page = when (route) {
            Constants.PageRoute.ORDER_HISTORY -> OrderListActivity::class.java
            else -> return
        }
        activity.startActivity(Intent(activity, page))
    }
}
