/*
 * Loads the order list through ApiDataRepository.api.listOrders with the stored OrderListRequest
 * and returns its ApiResult of OrderList as is.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.OrderList
import com.privilin.cloudpc.android.network.request.OrderListRequest

class GetOrderListCoroutine(private val request: OrderListRequest) {
    suspend fun invoke(): ApiResult<OrderList> {
        return ApiDataRepository.api.listOrders(request)
    }
}
