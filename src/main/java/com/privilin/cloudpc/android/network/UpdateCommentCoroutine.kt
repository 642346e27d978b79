/*
 * Sends an UpdateCommentRequest through ApiDataRepository.api.updateGameReview, returning the same
 * ApiResult<CommentCreate> type that gameComment gets from createGameReview.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentCreate
import com.privilin.cloudpc.android.network.entity.UpdateCommentRequest

suspend fun updateComment(commentRequest: UpdateCommentRequest): ApiResult<CommentCreate> {
    return ApiDataRepository.api.updateGameReview(commentRequest)
}
