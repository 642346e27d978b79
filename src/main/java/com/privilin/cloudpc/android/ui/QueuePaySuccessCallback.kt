package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.ToastUtils
import com.privilin.cloudpc.mobile.R
import kotlin.jvm.internal.Lambda
import util.ResourceUtils

class QueuePaySuccessCallback(
    private val activity: MainActivity
) : Lambda<Unit>(1), (Boolean) -> Unit {
    /**
     * Nothing happens when retry is false.
     */
    override fun invoke(retry: Boolean) {
        if (retry) {
            val msg = ResourceUtils.getString(R.string.queue_pay_success_tip, null)
            var text: String? = ResourceUtils.format(msg)
            // Placeholder text so that an empty toast is still visible
            if (text == null) {
                text = "toast null"
            } else if (text.isEmpty()) {
                text = "toast nothing"
            }
            com.blankj.utilcode.util.l_2.e(com.blankj.utilcode.util.f_2(ToastUtils.i, null, text, 1))

            // The listener is cleared before play restarts, so the old allocator stops calling
            // back into this screen.
            activity.playAllocator?.setPlayAllocatorListener(null)
            val clickComputerBean = activity.clickComputerBean
            // With no remembered computer, only the toast shows and no loading or play starts.
            clickComputerBean?.let {
                activity.showGlobalLoading("")
                activity.startGamePlay(it, false)
            }
        }
    }
}
