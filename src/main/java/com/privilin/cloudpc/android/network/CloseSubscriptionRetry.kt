/*
 * Retries closing a subscription by sending its stored retry request through the shared API
 * client.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SubscriptionCloseResp
import com.privilin.cloudpc.android.network.request.SubscriptionCloseRetryRequest
import kotlinx.coroutines.CoroutineScope

class CloseSubscriptionRetry(private val request: SubscriptionCloseRetryRequest) {
    /**
     * Each invocation makes one more retry call with the same request and returns its result
     * unchanged.
     */
    suspend operator fun invoke(viewModelScope: CoroutineScope): ApiResult<SubscriptionCloseResp> {
        return ApiDataRepository.api.retrySubscriptionClose(request)
    }
}
