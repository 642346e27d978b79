/*
 * Sends a SubscriptionDetailRequest to ApiDataRepository.api.getSubscriptionDetail and returns the
 * ApiResult<SubscriptionDetailResp>, and because nothing is caught here, failures surface in the
 * calling coroutine.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SubscriptionDetailResp
import com.privilin.cloudpc.android.network.request.SubscriptionDetailRequest

suspend fun getSubscriptionDetailContinuation(request: SubscriptionDetailRequest): ApiResult<SubscriptionDetailResp> =
    ApiDataRepository.api.getSubscriptionDetail(request)
