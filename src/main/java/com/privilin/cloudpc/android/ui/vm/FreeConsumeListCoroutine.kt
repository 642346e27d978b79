/*
 * Fetches the free-time order list as a suspend extension on NavViewModel, so the caller supplies
 * the coroutine. That coroutine must run on the main thread, because LiveData's value setter
 * requires it. The result goes to freeTimeListMutable, which observers see through freeTimeList.
 */
package com.privilin.cloudpc.android.ui.vm

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.OrderListRequest

suspend fun NavViewModel.getFreeConsumeList(orderListRequest: OrderListRequest) {
    val apiResult = apiService.listFreeOrders(orderListRequest)
    when (apiResult) {
        is ApiResult.Success -> {
            freeTimeListMutable.value = apiResult.result
            LogUtils.d(DialogHelper.successToString(apiResult, StringBuilder("--api getFreeConsumeList() decryptResult == ")))
        }

        is ApiResult.Failure -> {
            LogUtils.d(DialogHelper.failureToString(apiResult, StringBuilder("--api getFreeConsumeList() Failure == "), " , "))
            // The list is set to null on failure, so observers still get an update but must handle
            // a null list.
            freeTimeListMutable.value = null
        }
    }
}
