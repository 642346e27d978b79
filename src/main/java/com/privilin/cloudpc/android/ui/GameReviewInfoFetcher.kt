/*
 * Fetches review info for one game with the language fixed to zh-CN. Both Success and Failure
 * results are published to gameCommentResult so observers can handle either. Other result types
 * are not published.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentGameInfoRequest

internal suspend fun GameCommentViewModel.getGameReviewInfo(logicGameId: Long) {
    val result = commentApi.getGameReviewInfo(
        CommentGameInfoRequest(
            logicGameId = logicGameId,
            langCode = "zh-CN"
        )
    )
    if (result is ApiResult.Success) {
        gameCommentResult.value = result
        LogUtils.d("GameCommentViewModel", "getGameReviewInfo Success: ${result.result}")
    } else if (result is ApiResult.Failure) {
        gameCommentResult.value = result
        LogUtils.d("GameCommentViewModel", "getGameReviewInfo Failure: ${result.code}, ${result.msg}")
    }
}
