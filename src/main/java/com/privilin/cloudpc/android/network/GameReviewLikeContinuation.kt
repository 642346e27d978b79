/*
 * Sends a like for a game comment and returns the resulting CommentLikeInfo inside an ApiResult,
 * performing the request on Dispatchers.IO.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentGameLikeRequest
import com.privilin.cloudpc.android.network.entity.CommentLikeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 游戏评论点赞
suspend fun gameReviewLike(request: CommentGameLikeRequest): ApiResult<CommentLikeInfo> {
    return withContext(Dispatchers.IO) {
        // If the calling coroutine is cancelled, withContext throws CancellationException instead
        // of delivering the result.
        ApiDataRepository.api.likeGameReview(request)
    }
}
