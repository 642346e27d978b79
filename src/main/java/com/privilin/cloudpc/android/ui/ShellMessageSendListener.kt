/*
 * Listens for the result of sending a shell-type websocket message in GameActivity. It reports
 * success or failure tagged with the cloud PC id when there is one, and after a failure it asks
 * the activity to resend with one fewer retry.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.hmcp.listeners.OnSendWsMessageListener

/**
 * 外壳消息发送监听器
 * Shell message send listener
 */
class ShellMessageSendListener(
  private val activity: GameActivity,
  private val shellType: String,
  private val retryCount: Int,
) : OnSendWsMessageListener {
  override fun sendWsMessageFail(message: String?) {
    // The report is skipped when cloudPcId is null, but logging and the retry still happen.
    activity.cloudPcId?.let {
      EventReporter.reportWithExtend(
        reportEvent = ReportEvent.A_STREAMING_SEND_MYBUFF_FAILED,
        extendKey = "cid",
        extendName = it,
      )
    }

    LogUtils.d(activity.logTag, "--sendWsMessageFail SHELL_TYPE == $message")
    // With retryCount 2, this passes 1 to sendWsMessageWithRetry. A listener built with 0 logs the
    // failure and stops retrying.
    if (retryCount > 0) {
      val times = retryCount - 1
      LogUtils.e("sendWsMessageFailure retry count == $times")
      activity.sendWsMessageWithRetry(times, shellType)
    }
  }

  override fun sendWsMessageSuccess() {
    activity.cloudPcId?.let {
      EventReporter.reportWithExtend(
        reportEvent = ReportEvent.A_STREAMING_SEND_MYBUFF_SUCCESS,
        extendKey = "cid",
        extendName = it,
      )
    }

    LogUtils.d(activity.logTag, "--sendWsMessageSuccess SHELL_TYPE ==$shellType")
  }
}
