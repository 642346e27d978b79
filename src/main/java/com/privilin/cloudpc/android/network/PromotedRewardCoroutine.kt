/*
 * Passes a CommonRequest, the same request type that checkUser takes, to
 * ApiDataRepository.api.getPromoterRewardMinutes and returns its ApiResult<PromotedReward>
 * unchanged.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.PromotedReward
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun getPromotedReward(request: CommonRequest): ApiResult<PromotedReward> {
    return ApiDataRepository.api.getPromoterRewardMinutes(request)
}
