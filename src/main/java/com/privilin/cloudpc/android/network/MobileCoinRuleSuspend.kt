/*
 * Hands a GetMobileConfigRequest to ApiDataRepository.api.getMobileCoinRule, suspending until it
 * completes, and returns its ApiResult of MobileCoinRule with no extra handling or checks.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MobileCoinRule
import com.privilin.cloudpc.android.network.request.GetMobileConfigRequest

suspend fun MobileCoinRuleSuspend(request: GetMobileConfigRequest): ApiResult<MobileCoinRule> {
    return ApiDataRepository.api.getMobileCoinRule(request)
}
