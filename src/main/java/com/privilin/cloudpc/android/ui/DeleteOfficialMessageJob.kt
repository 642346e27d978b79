/*
 * Deletes one official message on the server and reflects the outcome in OfficialMessageActivity's
 * list and a toast. The job keeps the message and the activity it was built with. run() suspends,
 * so it must be started from a coroutine, and it changes the activity's newsAdapter directly.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.NewsInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.DelOfficialMessageRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import kotlin.coroutines.cancellation.CancellationException

/**
 * 删除官方消息的协程任务
 */
class DeleteOfficialMessageJob(
    private val item: NewsInfo,
    private val activity: OfficialMessageActivity
) {
    /**
     * Reports and updates the list only when the server confirms the delete. A failure shows the
     * server's message or a generic one. A thrown exception is logged and shows the generic one.
     */
    suspend fun run() {
        try {
            val result = NetworkApiImpl.deleteOfficialMessage(
                DelOfficialMessageRequest(item.id)
            )
            when (result) {
                is ApiResult.Success -> {
                    EventReporter.reportWithParams(ReportEvent.MESSAGE_OFFICAL_DELETE_CLICK, mapOf("messageid" to item.id.toString()))
                    // The row is looked up by id when the reply arrives, not at the time of the
                    // tap, so it still finds the right row if the list changed meanwhile. If the
                    // id is gone, position is -1 and the list is left as is, but the success toast
                    // still shows.
                    val position = activity.newsAdapter.data.indexOfFirst { it.id == item.id }
                    if (position >= 0) {
                        activity.newsAdapter.remove(position)
                        activity.newsAdapter.notifyDataSetChanged()
                    }
                    ToastUtils2.show(StringUtils.getString(R.string.delete_success, null))
                }
                is ApiResult.Failure -> {
                    LogUtils.eTag("OfficialMessageActivity", "删除官方消息失败: ${result.msg}")
                    ToastUtils2.show(result.msg ?: StringUtils.getString(R.string.delete_failed, null))
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops. Without this, the Exception catch
            // below would also catch it and show a failure toast for a delete that was only
            // abandoned.
            throw e
        } catch (e: Exception) {
            LogUtils.eTag("OfficialMessageActivity", "删除官方消息异常", e)
            ToastUtils2.show(StringUtils.getString(R.string.delete_failed, null))
        }
    }
}
