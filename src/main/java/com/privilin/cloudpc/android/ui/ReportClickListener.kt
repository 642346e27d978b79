/*
 * Handles clicks in GameReportActivity. Type 0 means cancel and any other value means submit.
 * Cancel logs a cancel event when the report type is 3 and a reported-user UID is present, then
 * closes the activity. Submit takes the first reason the adapter marks as selected. If none is
 * selected it shows a prompt; otherwise it runs submitReport in the activity's lifecycle scope.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 举报点击监听器
 * 处理取消和提交按钮的点击事件
 */
class ReportClickListener(val activity: GameReportActivity, val type: Int):
    View.OnClickListener{
    override fun onClick(v: View?) {
        when(type){
            0 -> {
                if (activity.reportType == 3) {
                    // A null UID, or one that is empty after trimming, skips the event but still
                    // closes the screen.
                    activity.reportUserUid?.trim()?.toString()?.orEmpty()?.let {
                        if (it.isNotEmpty()) {
                            DialogHelper.reportLogEvent("user", it, EventReporter, ReportEvent.MESSAGE_REPORT_CANCEL_CLICK)
                        }
                    }
                }
                activity.finish()
            }
            else -> {
                //提交举报
                val selectedItem =
                    activity.mAdapter.comments.find { it.isSelect == true }
                if (selectedItem == null) {
                    ToastUtils2.show(activity.getString(R.string.please_select_report_reason))
                    return
                }
                activity.lifecycleScope.launch {
                    activity.submitReport(selectedItem)
                }
            }
        }
    }
}
