/*
 * Creates a payment order through apiLazy and posts the outcome to payInfoData. On success it also
 * stores the returned order id in SolarEngineTracker and reports the order with the chosen pay
 * way. On failure it reports the error with the caller's id and message, then posts a bare
 * WXPayInfo carrying only the error code and message, so payInfoData observers get an object for
 * both outcomes.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.WXPayInfo
import com.privilin.cloudpc.android.network.request.CreateOrderRequest
import com.privilin.cloudpc.android.utils.SolarEngineTracker

suspend fun PayViewModel.createOrderCoroutine(
    request: CreateOrderRequest?,
    payWayIsWechat: Boolean,
    price: Long,
    id: Long
) {
    // The non-null assertion throws on a null request before any network call is made.
    val result = apiLazy.createAppOrder(request!!)
    if (result is ApiResult.Success) {
        payInfoData.value = result.result
        com.blankj.utilcode.util.LogUtils.d("--api createOrder() Success == ")
        //tracking
        val payWay = if (payWayIsWechat) "weixin" else "alipay"
        SolarEngineTracker.lastFailReason = (result.result as WXPayInfo?)?.orderId
        SolarEngineTracker.trackOrder2(price, (result.result as WXPayInfo?)?.orderId, payWay, null, null)
    } else if (result is ApiResult.Failure) {
        com.blankj.utilcode.util.LogUtils.d(
            DialogHelper.failureToString(result, StringBuilder("--api createOrder() Failure == "), " , ")
        )
        //tracking
        val payWay = if (payWayIsWechat) "weixin" else "alipay"
        SolarEngineTracker.trackOrder2(price, null, payWay, id.toString(), result.msg)
        val wxPayInfo = WXPayInfo()
        wxPayInfo.code = result.code
        wxPayInfo.msg = result.msg
        payInfoData.value = wxPayInfo
    }
}
