/*
 * Sends a RewardOptTypeRequest to ApiDataRepository.api.receiveTouchPointReward and returns its
 * ApiResult<PurchaseDescConfig>, sharing both request and result types with rewardRejectLambda.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.PurchaseDescConfig
import com.privilin.cloudpc.android.network.request.RewardOptTypeRequest

suspend fun rewardReceiveLambda(request: RewardOptTypeRequest): ApiResult<PurchaseDescConfig> =
    ApiDataRepository.api.receiveTouchPointReward(request)
