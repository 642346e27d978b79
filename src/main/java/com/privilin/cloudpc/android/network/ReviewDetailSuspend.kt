/*
 * Suspends on ApiDataRepository.api.getGameReviewDetail with the given ReviewDetailRequest and
 * returns its ApiResult of ReviewDetailResult as is, with exceptions propagating.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReviewDetailRequest
import com.privilin.cloudpc.android.network.entity.ReviewDetailResult

suspend fun ReviewDetailSuspend(request: ReviewDetailRequest): ApiResult<ReviewDetailResult> {
    return ApiDataRepository.api.getGameReviewDetail(request)
}
