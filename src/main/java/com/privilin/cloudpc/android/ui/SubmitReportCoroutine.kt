/*
 * Finds the target of a report, then records an event and passes the report to the view model.
 * When reportType is 3 and there is no targetId, reportUserUid is sent to the repository's profile
 * lookup, and the hmUserId it returns becomes the target. Each failed lookup path dismisses the
 * loading indicator, shows a toast and returns.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentReportData
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.GetUserProfileRequest
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.utils.ToastUtils2

internal suspend fun GameReportActivity.submitReport(selectedItem: CommentReportData) {
    // 用户举报需要从 uid 解析出 hmUserId。
    // 优先使用外部传入的 targetId，若为空且为用户举报则通过 UID 解析
    var uid = targetId
    if (reportType == 3 && uid == null) {
        val uidStr = reportUserUid
        // A null or blank uid stops here, before any request is sent or loading is shown.
        if (uidStr.isNullOrBlank()) {
            ToastUtils2.show(getString(R.string.report_missing_target_user))
            return
        }
        showLoading("")
        try {
            val result = repository.getUserProfile(
                GetUserProfileRequest(uidStr)
            )
            if (result is ApiResult.Success) {
                uid = result.result?.hmUserId
            } else if (result is ApiResult.Failure) {
                dismissLoading()
                ToastUtils2.show(result.msg ?: getString(R.string.network_error))
                return
            }
        } catch (e: Exception) {
            LogUtils.e(className, "getUserProfile for report", e)
            dismissLoading()
            ToastUtils2.show(getString(R.string.network_error))
            return
        }
        // This is reached when a Success carried no result or no hmUserId.
        if (uid == null) {
            dismissLoading()
            ToastUtils2.show(getString(R.string.report_missing_target_user))
            return
        }
    }
    // 最终兜底：如果 targetId 仍为空，提示用户并退出
    if (uid == null) {
        ToastUtils2.show(getString(R.string.report_missing_target_user))
        return
    }

    showLoading("")
    // Only reportType 3 records the click event, using the trimmed uid, or empty text when there
    // is none.
    if (reportType == 3) {
        EventReporter.reportWithParams(
            ReportEvent.MESSAGE_REPORT_SUBMIT_CLICK,
            mapOf(
                "user" to (reportUserUid?.trim().orEmpty()),
                "reason" to selectedItem.content
            )
        )
    }
    // By this point the checks above ensure that uid is not null.
    viewModel.submitReport(
        reportType,
        uid,
        selectedItem.content,
        gameId,
        reviewId
    )
}
