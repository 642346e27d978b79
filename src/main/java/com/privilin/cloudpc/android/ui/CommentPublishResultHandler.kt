/*
 * Handles the result of publishing a review from CommentActivity, and dismisses the loading
 * indicator before checking the outcome. On success it shows a toast, posts an EventBus event,
 * reports success and finishes the activity. On failure it shows a toast, logs and reports the
 * failure, but leaves the activity open so the user can retry. A positive reviewId marks the call
 * as an edit of an existing review, which posts CommentContentEvent with the new text instead of
 * ReviewEvent with the whole review.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentCreate
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.mobile.R
import app.event.CommentContentEvent
import app.event.ReviewEvent
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class CommentPublishResultHandler(private val activity: CommentActivity) : (ApiResult<CommentCreate>) -> Unit {
    override fun invoke(result: ApiResult<CommentCreate>) {
        activity.dismissLoading()
        when (result) {
            is ApiResult.Success -> {
                // A Success whose result is null does nothing further: there is no toast, report
                // or finish, so the user stays on the screen.
                result.result?.let { createResult ->
                    LogUtils.d("reviewAuction", "publishComment Success: $createResult")
                    // A null, zero or negative reviewId counts as a new review; for example,
                    // reviewId 0 gives isChange false.
                    val isChange = activity.reviewId != null && activity.reviewId!! > 0
                    if (isChange) {
                        ToastUtils2.show(StringUtils.getString(R.string.comment_publish_change_success, null))
                        org.greenrobot.eventbus.EventBus.getDefault().post(
                            CommentContentEvent(
                                activity.logicGameId,
                                activity.reviewId!!.toLong(),
                                createResult.review.reviewContent ?: ""
                            )
                        )

                    } else {
                        ToastUtils2.show(StringUtils.getString(R.string.comment_publish_success, null))
                        org.greenrobot.eventbus.EventBus.getDefault().post(ReviewEvent(createResult.review))
                    }
                    EventReporter.reportWithParams(
                        ReportEvent.REVIEWPUBLISH_SUBMIT_SUCCESS,
                        activity.logParams
                    )
                    activity.finish()
                }
            }

            is ApiResult.Failure -> {
                // The server message takes priority, and the localized fallback is used only when
                // msg is null.
                ToastUtils2.show(result.msg ?: StringUtils.getString(R.string.comment_publish_failed, null))
                LogUtils.e(
                    "reviewAuction",
                    DialogHelper.failureToString(result, StringBuilder("publishComment Failure: "), ", ")
                )
                EventReporter.reportWithParams(
                    ReportEvent.REVIEWPUBLISH_SUBMIT_FAIL,
                    activity.logParams
                )
            }
        }
    }
}
