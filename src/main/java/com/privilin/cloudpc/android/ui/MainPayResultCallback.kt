/*
 * Payment result callback for the main screen. On success it shows a toast, leaves the queue,
 * releases the cloud player, and then restarts play with the computer the user had clicked. A
 * false result does nothing.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.CloudPlayerManager
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class MainPayResultCallback(private val activity: MainActivity) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        // 支付结果返回 true 表示成功
        if (success) {
            ToastUtils2.show(StringUtils.getString(R.string.queue_pay_success_tip, null))

            CloudPlayerManager.getInstance(activity).exitQueueAndRelease()
            // When no computer was chosen, the queue has already been left, but no loading is
            // shown and play does not start.
            val click = activity.clickComputerBean ?: return
            activity.showGlobalLoading("")
            activity.startGamePlay(click, false)
        }
    }
}
