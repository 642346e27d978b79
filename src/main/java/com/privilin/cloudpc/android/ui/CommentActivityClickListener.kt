/*
 * Handles clicks on the review editor, with the action code choosing the branch: 1 finishes the
 * page, 2 sets recommendType to 1, any unlisted code sets it to 2, and 0 validates and submits.
 * Submission needs a chosen recommendation, non-empty trimmed text and at most activity.maxLength
 * characters; each failed check shows a toast and stops. A positive reviewId updates that review,
 * otherwise a new one is published, both launched in the view model's scope so onClick returns
 * before the request ends.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.mobile.R
import app.ui.binding.CommentBinding
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class CommentActivityClickListener(private val activity: CommentActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(unused: View?) {
        when (action) {
            1 -> {
                // 返回
                activity.finish()
                // The cancel event is still reported after finish(), since finish only schedules
                // the close and execution continues.
                EventReporter.reportWithParams(ReportEvent.REVIEWPUBLISH_CANCEL_CLICK, activity.logParams)
            }
            2 -> {
                // 建议
                activity.recommendType = 1
                activity.updateRecommendState(1)
            }
            0 -> {
                // 提交
                if (activity.recommendType == 0) {
                    ToastUtils2.show(StringUtils.getString(R.string.comment_not_recommend, null))
                    return
                }
                val content = (activity.mBinding as CommentBinding).etComment.text.toString().trim()
                if (content.isEmpty()) {
                    ToastUtils2.show(StringUtils.getString(R.string.comment_content_empty, null))
                    return
                }
                // The trimmed text's length is compared; for example, with maxLength 500, 501
                // characters are rejected and 500 pass.
                if (content.length > activity.maxLength) {
                    ToastUtils2.show(StringUtils.getString(R.string.comment_content_too_long, null))
                    return
                }
                val loadingMessage = StringUtils.getString(R.string.comment_publishing, null)
                activity.showLoading(loadingMessage)
                // recommendType 1 becomes 1 and recommendType 2 becomes 0, so the value passed on
                // is always 1 or 0.
                val isRecommend = if (activity.recommendType == 1) 1 else 0
                val existingReviewId = activity.reviewId
                // A null or non-positive reviewId means no existing review, so a new one is
                // published.
                if (existingReviewId != null && existingReviewId > 0) {
                    // 更新评论
                    val viewModel = activity.viewModel
                    val gameId = activity.logicGameId
                    viewModel.viewModelScope.launch {
                        viewModel.updateComment(existingReviewId, gameId, isRecommend, content)
                    }
                } else {
                    // 发布新评论
                    val viewModel = activity.viewModel
                    val gameId = activity.logicGameId
                    viewModel.viewModelScope.launch {
                        viewModel.publishComment(gameId, isRecommend, content)
                    }
                }
                // Reported once validation passes, before either request has finished.
                EventReporter.reportWithParams(ReportEvent.REVIEWPUBLISH_SUBMIT_CLICK, activity.logParams)
            }
            else -> {
                // 不建议
                activity.recommendType = 2
                activity.updateRecommendState(2)
            }
        }
    }
}
