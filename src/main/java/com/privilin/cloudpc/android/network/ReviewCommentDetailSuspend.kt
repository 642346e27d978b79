/*
 * Forwards a ReviewCommentDetailRequest, which is imported from the entity package rather than the
 * request package, to ApiDataRepository.api.getReviewCommentDetail and returns its ApiResult
 * unchanged.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReviewCommentDetailRequest
import com.privilin.cloudpc.android.network.entity.ReviewCommentDetailResult

suspend fun ReviewCommentDetailSuspend(request: ReviewCommentDetailRequest): ApiResult<ReviewCommentDetailResult> {
    return ApiDataRepository.api.getReviewCommentDetail(request)
}
