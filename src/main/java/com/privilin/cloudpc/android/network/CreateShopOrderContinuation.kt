/*
 * Submits a CreateOrderRequest through createShopAppOrder on the IO dispatcher and returns the
 * resulting ApiResult of WXPayInfo to the suspended caller.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.WXPayInfo
import com.privilin.cloudpc.android.network.request.CreateOrderRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApiDataRepository.createShopOrder(request: CreateOrderRequest): ApiResult<WXPayInfo?> =
    withContext(Dispatchers.IO) {
        api.createShopAppOrder(request)
    }
