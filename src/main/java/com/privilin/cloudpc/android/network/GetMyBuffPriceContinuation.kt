/*
 * Fetches a MyBuffFeePrice through the shared API client's queryWebuffPrice call and returns that
 * result directly to the caller.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MyBuffFeePrice
import com.privilin.cloudpc.android.network.request.MyBuffPriceRequest

suspend fun getMyBuffPrice(request: MyBuffPriceRequest): ApiResult<MyBuffFeePrice> {
    return ApiDataRepository.api.queryWebuffPrice(request)
}
