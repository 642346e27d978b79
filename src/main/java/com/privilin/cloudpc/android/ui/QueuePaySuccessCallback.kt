/*
 * After a queue payment, when retry is true, shows a success tip and restarts play for the last
 * clicked computer; false does nothing.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.ToastUtils
import com.privilin.cloudpc.mobile.R
import kotlin.jvm.internal.Lambda
import com.blankj.utilcode.util.StringUtils

class QueuePaySuccessCallback(
    private val activity: MainActivity
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(retry: Boolean) {
        if (retry) {
            val msg = StringUtils.getString(R.string.queue_pay_success_tip, null)
            ToastUtils.showLong(msg)

            activity.playAllocator?.setPlayAllocatorListener(null)
            val clickComputerBean = activity.clickComputerBean
            // The allocator listener is cleared first. With no clicked computer, only the toast
            // and that clearing happen, and no loading indicator appears.
            clickComputerBean?.let {
                activity.showGlobalLoading("")
                activity.startGamePlay(it, false)
            }
        }
    }
}
