/*
 * Sends an unfollow request for userId and reports the outcome. On success it logs, reports
 * MESSAGE_NOFOLLOW_CLICK with the user id, sets the follow button and shows a success toast. A
 * Failure result shows the server msg or a fallback string. Any Exception is caught, logged and
 * shown with that same fallback instead of reaching the caller.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.UnfollowUserRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 取消关注用户协程。
 * 调用网络接口取消关注，更新 UI 按钮状态并上报事件。
 */
class UnfollowUserCoroutine2(
    private val userId: String,
    private val activity: C2CChatActivity,
    private val successFollowStatus: Int,
) {
    suspend fun unfollow() {
        try {
            val result = activity.repository.unfollowUser(UnfollowUserRequest(userId))
            when (result) {
                is ApiResult.Success -> {
                    LogUtils.d(activity.className, "取消关注成功")
                    // The event is reported only on success, before the button changes.
                    EventReporter.reportWithParams(ReportEvent.MESSAGE_NOFOLLOW_CLICK, mapOf("user" to userId))
                    // The new button state comes from the constructor's successFollowStatus, not
                    // from the response.
                    activity.updateFollowButton(successFollowStatus)
                    ToastUtils2.show(StringUtils.getString(R.string.unfollow_success, null))
                }
                is ApiResult.Failure -> {
                    LogUtils.e(activity.className, "取消关注失败: ${result.code}, ${result.msg}")
                    // A null msg falls back to the same string used for exceptions.
                    val errorMsg = result.msg ?: StringUtils.getString(R.string.unfollow_failed, null)
                    ToastUtils2.show(errorMsg)
                }
            }
        } catch (e: Exception) {
            LogUtils.e(activity.className, "取消关注异常: ${e.message}")
            ToastUtils2.show(StringUtils.getString(R.string.unfollow_failed, null))
        }
    }
}
