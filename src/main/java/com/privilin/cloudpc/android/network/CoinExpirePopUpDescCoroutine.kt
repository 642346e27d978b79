/*
 * Forwards a BaseRequest to ApiDataRepository.api.getExpiringCoinPopUp and returns its ApiResult
 * as is, with no error handling or mapping of its own.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CoinExpirePopUpDescResult
import com.privilin.cloudpc.android.network.request.BaseRequest

suspend fun getCoinExpirePopUpDesc(request: BaseRequest): ApiResult<CoinExpirePopUpDescResult> {
    return ApiDataRepository.api.getExpiringCoinPopUp(request)
}
