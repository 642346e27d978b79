/*
 * Creates a subscription app order through the shared API client and returns the WXPayInfo result
 * it sends back.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.WXPayInfo
import com.privilin.cloudpc.android.network.request.CreateOrderRequest
import kotlinx.coroutines.CoroutineScope

class CreateOrderSubscription(private val request: CreateOrderRequest) {

    /**
     * Each call sends the stored order request once and returns the API result as given.
     */
    suspend operator fun invoke(viewModelScope: CoroutineScope): ApiResult<WXPayInfo> {
        return ApiDataRepository.api.createSubscriptionAppOrder(request)
    }
}
