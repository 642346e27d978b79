/*
 * Forwards a PayCheckRequest to ApiDataRepository.api.checkAssetCanPay and returns that call's
 * String-typed ApiResult as is.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.PayCheckRequest

suspend fun payCheck(request: PayCheckRequest): ApiResult<String> {
    return ApiDataRepository.api.checkAssetCanPay(request)
}
