/*
 * Queries an order and posts a QueryOrderResult to orderResultData in both outcomes. On success it
 * posts the server's result. On failure it posts a new result that carries only the failure code
 * and message, so observers handle both cases through one stream.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.request.QueryOrderRequest

suspend fun PayViewModel.fetchQueryOrder(queryOrderParams: QueryOrderRequest) {
    val result = apiLazy.queryOrder(queryOrderParams)
    if (result is ApiResult.Success) {
        orderResultData.setValue(result.result)
        LogUtils.d("--api ${"queryOrder"}() Success == ")
    } else if (result is ApiResult.Failure) {
        LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api queryOrder() Failure == "), " , "))
        val errorData = QueryOrderResult()
        errorData.code = result.code
        errorData.msg = result.msg
        orderResultData.setValue(errorData)
    }
}
