/*
 * Publishes a game review. It builds a CommentRequest from the constructor values, awaits the view
 * model's API service, then hands the result to commentResult and logs it. Success and failure
 * take the same path and differ only in how the result is written to the log.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentRequest

class PublishCommentContinuation(val logicGameId: Long, val recommendation: Int, val reviewContent: String, val viewModel: CommentCreateViewModel) {

    suspend fun publish() {
        val request = CommentRequest(logicGameId, recommendation, reviewContent)
        when (val result = viewModel.apiService.createGameReview(request)) {
            is ApiResult.Success -> {
                // The result is handed over before logging, so it reaches commentResult even if
                // building the log text fails.
                viewModel.commentResult.setValue(result)
                LogUtils.d(
                    "CommentViewModel",
                    DialogHelper.successToString(
                        result,
                        StringBuilder("publishComment Success: ")
                    )
                )
            }

            is ApiResult.Failure -> {
                viewModel.commentResult.setValue(result)
                LogUtils.d(
                    "CommentViewModel",
                    DialogHelper.failureToString(
                        result,
                        StringBuilder("publishComment Failure: "),
                        ", "
                    )
                )
            }
        }
    }
}
