/*
 * Passes a CoinRuleRequest straight to ApiDataRepository.api.getCoinRule; the
 * ApiResult<CoinRuleBean> comes back unchanged and any thrown exception reaches the caller.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CoinRuleBean
import com.privilin.cloudpc.android.network.request.CoinRuleRequest

suspend fun getCoinRule(request: CoinRuleRequest): ApiResult<CoinRuleBean> {
    return ApiDataRepository.api.getCoinRule(request)
}
