/*
 * Loads goods orders by handing the stored GoodsOrderListRequest to listGoodsOrders, so every
 * invoke call reuses the same request object.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GoodsOrderList
import com.privilin.cloudpc.android.network.request.GoodsOrderListRequest

class GetGoodsOrderListCoroutine(private val request: GoodsOrderListRequest) {
    suspend fun invoke(): ApiResult<GoodsOrderList> {
        return ApiDataRepository.api.listGoodsOrders(request)
    }
}
