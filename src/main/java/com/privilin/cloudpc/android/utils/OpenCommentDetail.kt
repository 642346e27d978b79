/*
 * Checks that a review still exists and opens its detail screen. The loading dialog is dismissed
 * first in both branches. A missing review or a failed request ends in a toast, and only a
 * successful reply with a non-null review launches EvaluateDetailActivity.
 */
package com.privilin.cloudpc.android.utils

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.H5ReviewInfo
import com.privilin.cloudpc.android.network.entity.ReviewDetailRequest
import com.privilin.cloudpc.android.ui.EvaluateDetailActivity
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
internal suspend fun openCommentDetail(
    req: ReviewDetailRequest,
    commentLoadingDialog: LoadingUtils,
    h5Params: H5ReviewInfo
) {
    when (val response = NetworkApiImpl.getGameReviewDetail(req)) {
        is ApiResult.Success -> {
            LogUtils.d("getReviewDetail success bean: ${response.result}")
            val bean = response.result
            commentLoadingDialog.dialog.dismiss()
            // The review no longer exists
            if (bean?.review == null) {
                ToastUtils2.show(StringUtils.getString(R.string.commemt_fly, null))
                return
            }
            val activity = HmApp.instance.currentActivity
            // Launch arguments come from h5Params, not the fetched bean. type falls back to 0 when
            // isMyReview is null, and reviewId stays null when absent. The context is whatever
            // activity HmApp reports as current.
            EvaluateDetailActivity.Launcher.launch(
                context = activity,
                type = h5Params.isMyReview?.toInt() ?: 0,
                reviewId = h5Params.reviewId?.toLong(),
                gameId = h5Params.logicGameId.toLong(),
                gameName = h5Params.gameName,
                gameIcon = h5Params.gameIcon,
                null
            )
        }

        is ApiResult.Failure -> {
            commentLoadingDialog.dialog.dismiss()
            LogUtils.d("getReviewDetail failed : ${response.msg}")
            ToastUtils2.show(response.msg)
        }
    }
}
