package com.privilin.cloudpc.android.ui.vm

import com.blankj.utilcode.util.c_2
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.GoodsOrderListRequest

/**
 * Call this from the main thread, since LiveData.value is set directly. A failure replaces the
 * current goods order list with null.
 */
suspend fun NavViewModel.getGoodsOrderList(request: GoodsOrderListRequest){
    val apiResult = apiService.listGoodsOrders(request)
    when (apiResult) {
        is ApiResult.Success -> {
            goodsOrderListMutable.value = apiResult.result
            c_2.a(DialogHelper.successToString(apiResult, StringBuilder("--api getGoodsOrderList() decryptResult == ")))
        }

        is ApiResult.Failure -> {
            c_2.a(DialogHelper.failureToString(apiResult, StringBuilder("--api getGoodsOrderList() Failure == "), " , "))
            goodsOrderListMutable.value = null
        }
    }
}
