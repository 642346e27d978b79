/*
 * Handles the cancel-account confirmation sheet. Confirm reports a click event, posts
 * CancelAccountEvent on the default EventBus and then runs CancelAccountCoroutine in the
 * activity's lifecycleScope, so the work stops if the activity is destroyed. Cancel does nothing.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.dialog.ConfirmBottomDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import app.event.CancelAccountEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 注销账号确认弹窗监听器
 */
class CancelAccountConfirmListener(
    private val activity: CancelAccountActivity
) : ConfirmBottomDialog.ConfirmBottomDialogCallback {

    override fun onConfirmButtonClicked() {
        // 上报点击事件，发出注销事件并启动注销协程
        EventReporter.report(ReportEvent.MY_SET_CANCELACCOUNT_CLICK)
        EventBus.getDefault().post(CancelAccountEvent())
        activity.lifecycleScope.launch {
            CancelAccountCoroutine(activity).execute()
        }
    }

    override fun onCancelButtonClicked() {
        // 取消按钮不做任何操作
    }
}
