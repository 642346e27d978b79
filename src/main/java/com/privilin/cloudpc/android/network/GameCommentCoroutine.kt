/*
 * Sends a CommentRequest through ApiDataRepository.api.createGameReview and returns the resulting
 * ApiResult<CommentCreate>, the same result type that updateComment returns.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentCreate
import com.privilin.cloudpc.android.network.entity.CommentRequest

suspend fun gameComment(commentRequest: CommentRequest): ApiResult<CommentCreate> {
    return ApiDataRepository.api.createGameReview(commentRequest)
}
