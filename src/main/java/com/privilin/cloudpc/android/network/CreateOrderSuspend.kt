/*
 * Passes a CreateOrderRequest straight to ApiDataRepository.api.createAppOrder and returns its
 * ApiResult of WXPayInfo unchanged, so any thrown exception reaches the caller.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.WXPayInfo
import com.privilin.cloudpc.android.network.request.CreateOrderRequest

suspend fun CreateOrderSuspend(request: CreateOrderRequest): ApiResult<WXPayInfo> {
    return ApiDataRepository.api.createAppOrder(request)
}
