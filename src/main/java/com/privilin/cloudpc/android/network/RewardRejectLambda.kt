/*
 * Counterpart of rewardReceiveLambda with the same RewardOptTypeRequest and
 * ApiResult<PurchaseDescConfig> types, but the call goes to
 * ApiDataRepository.api.rejectTouchPointReward instead.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.PurchaseDescConfig
import com.privilin.cloudpc.android.network.request.RewardOptTypeRequest

suspend fun rewardRejectLambda(request: RewardOptTypeRequest): ApiResult<PurchaseDescConfig> =
    ApiDataRepository.api.rejectTouchPointReward(request)
