/*
 * Looks up an order by passing a QueryOrderRequest to ApiDataRepository.api.queryOrder, and
 * returns the ApiResult<QueryOrderResult> untouched to the suspending caller.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.request.QueryOrderRequest

suspend fun queryOrder(request: QueryOrderRequest): ApiResult<QueryOrderResult> = ApiDataRepository.api.queryOrder(request)
