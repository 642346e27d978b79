/*
 * Passes the CommonRequest straight to ApiDataRepository.api.checkIsPromoter, returns the
 * ApiResult<PromoteCheck> unchanged and lets any thrown exception reach the caller.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.PromoteCheck
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun checkPromoterContinuation(request: CommonRequest): ApiResult<PromoteCheck> =
    ApiDataRepository.api.checkIsPromoter(request)
