/*
 * Gets the free-time list by sending an OrderListRequest to ApiDataRepository.api.listFreeOrders,
 * and the result comes back untouched as ApiResult<FreeTimeList>.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FreeTimeList
import com.privilin.cloudpc.android.network.request.OrderListRequest

suspend fun freeTimeListLambda(request: OrderListRequest): ApiResult<FreeTimeList> =
    ApiDataRepository.api.listFreeOrders(request)
