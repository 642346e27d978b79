/*
 * Suspends while forwarding a SubscriptionCloseRequest to the ApiDataRepository.api client and
 * returns its ApiResult<SubscriptionCloseResp> unchanged, with no handling here.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SubscriptionCloseResp
import com.privilin.cloudpc.android.network.request.SubscriptionCloseRequest

suspend fun closeSubscription(request: SubscriptionCloseRequest): ApiResult<SubscriptionCloseResp> = ApiDataRepository.api.closeSubscription(request)
