/*
 * Fetches a game's comment status from getGameReviewInfo, with the call shifted onto
 * Dispatchers.IO so the caller only suspends.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentGameInfoRequest
import com.privilin.cloudpc.android.network.entity.GameCommentInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 获取评论状态信息
suspend fun gameReviewInfo(request: CommentGameInfoRequest): ApiResult<GameCommentInfo> {
    return withContext(Dispatchers.IO) {
        // Any exception thrown by the call is rethrown to the caller by withContext rather than
        // wrapped in ApiResult.
        ApiDataRepository.api.getGameReviewInfo(request)
    }
}
