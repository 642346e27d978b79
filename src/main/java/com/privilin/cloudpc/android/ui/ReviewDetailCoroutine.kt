/*
 * Fetches one review's detail before opening it from the comment list. A review that comes back
 * opens EvaluateDetailActivity. A missing review or a failed request shows a toast and drops that
 * row from the list instead. The loading indicator is dismissed first in both cases.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentGameInfo
import com.privilin.cloudpc.android.network.entity.Review
import com.privilin.cloudpc.android.network.entity.ReviewDetailRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class ReviewDetailCoroutine(
    private val activity: GameCommentActivity,
    private val request: ReviewDetailRequest,
    private val index: Int,
    private val review: Review,
    private val gameInfo: CommentGameInfo?
) {
    suspend fun fetch() {
        when (val result = activity.repository.getGameReviewDetail(request)) {
            is ApiResult.Success -> {
                val bean = result.result
                LogUtils.d("getReviewDetail主列表 success bean: $bean")
                activity.dismissLoading()
                if (bean?.review == null) {
                    // Example: index 5 removes reviews[2] and notifies position 5, while an index
                    // below 3 removes nothing.
                    if (index >= 3) {
                        activity.mAdapter.reviews.removeAt(index - 3)
                        activity.mAdapter.notifyItemRemoved(index)
                    }
                    ToastUtils2.show(StringUtils.getString(R.string.commemt_fly, null))
                } else {
                    // isMyReview defaults to 1 when absent, and reviewId is converted to Long,
                    // staying null if it is null.
                    EvaluateDetailActivity.Launcher.launch(
                        activity,
                        review.isMyReview ?: 1,
                        review.reviewId?.toLong(),
                        activity.gameId,
                        gameInfo?.gameName,
                        gameInfo?.gameIcon
                    )
                }
            }

            is ApiResult.Failure -> {
                activity.dismissLoading()
                LogUtils.d("getReviewDetail 主列表 failed : ${result.msg}")
                val msg = result.msg
                // Unlike the success path, the toast here shows the server message, and the row is
                // dropped after it.
                ToastUtils2.show(msg)
                activity.mAdapter.run {
                    // The adapter's data list starts three positions after the first row
                    if (index >= 3) {
                        reviews.removeAt(index - 3)
                        notifyItemRemoved(index)
                    }
                }
            }

            else -> {}
        }
    }
}
