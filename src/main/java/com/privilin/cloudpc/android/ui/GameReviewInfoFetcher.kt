package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.c_2
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentGameInfoRequest

internal suspend fun GameCommentViewModel.getGameReviewInfo(logicGameId: Long) {
    val api = getCommentApi()
    val result = api.getGameReviewInfo(
        CommentGameInfoRequest(
            gameLogicId = logicGameId,
            lang = "zh-CN"
        )
    )
    if (result is ApiResult.Success) {
        // Success and Failure are both posted so observers see either outcome. Other result types
        // are not posted.
        gameCommentResult.value = result
        c_2.a("GameCommentViewModel", "getGameReviewInfo Success: ${result.code}, ${result.data}")
    } else if (result is ApiResult.Failure) {
        gameCommentResult.value = result
        c_2.a("GameCommentViewModel", "getGameReviewInfo Failure: ${result.code}, ${result.msg}")
    }
}
