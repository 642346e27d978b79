/*
 * Fetches the surround-goods order list as a suspend extension on NavViewModel, so the caller
 * supplies the coroutine. That coroutine must run on the main thread, because LiveData's value
 * setter requires it. Success stores the result in goodsOrderListMutable.
 */
package com.privilin.cloudpc.android.ui.vm

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.GoodsOrderListRequest

suspend fun NavViewModel.getGoodsOrderList(request: GoodsOrderListRequest){
    val apiResult = apiService.listGoodsOrders(request)
    when (apiResult) {
        is ApiResult.Success -> {
            goodsOrderListMutable.value = apiResult.result
            LogUtils.d(DialogHelper.successToString(apiResult, StringBuilder("--api getGoodsOrderList() decryptResult == ")))
        }

        is ApiResult.Failure -> {
            LogUtils.d(DialogHelper.failureToString(apiResult, StringBuilder("--api getGoodsOrderList() Failure == "), " , "))
            // The list is set to null on failure, so observers of goodsOrderList get an update
            // either way and must handle null.
            goodsOrderListMutable.value = null
        }
    }
}
