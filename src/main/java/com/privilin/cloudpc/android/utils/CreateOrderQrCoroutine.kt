/*
 * Creates a QR-code payment order and either shows the QR dialog or reports the failure through
 * payResult. The two flags pick the pay type, the request goes to one of three endpoints, and a
 * tracking event is recorded for both success and failure. Because this is a suspend function, it
 * must be called from a coroutine.
 */
package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.NetworkApiImpl
import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.QrCreateOrderInfo
import com.privilin.cloudpc.android.network.request.CreateOrderRequest

/**
 * 创建扫码订单并展示二维码弹窗。
 */
internal suspend fun createOrderQrCoroutine(
    isSubscription: Boolean,
    isWechat: Boolean,
    payId: Long,
    cardGroupId: Long?,
    specId: String,
    scene: String,
    fromShop: Boolean,
    payAmount: Long,
    cdkBuy: Boolean,
    supplierCode: String,
    activity: Activity,
    productType: Int,
    from: Int,
    payResult: PayResultCallback,
) {
    // For example, a subscription paid by WeChat uses WECHAT_PAY_CONTRACT_NATIVE, and a one-off
    // Alipay payment uses ALIPAY_QR.
    val payType = if (isSubscription) {
        if (isWechat) "WECHAT_PAY_CONTRACT_NATIVE" else "ALIPAY_AGREEMENT_QR"
    } else {
        if (isWechat) "WECHAT_PAY_NATIVE" else "ALIPAY_QR"
    }
    // skuId reuses payId as a string.
    val request = CreateOrderRequest(
        assetProductId = payId,
        payType = payType,
        cardGroupId = cardGroupId,
        skuId = payId.toString(),
        specId = specId,
        scene = scene
    )

    // fromShop is checked first, so a shop subscription still goes to createShopQrOrder.
    val result = if (fromShop) {
        NetworkApiImpl.createShopQrOrder(request)
    } else if (!isSubscription) {
        NetworkApiImpl.createQrOrder(request)
    } else {
        NetworkApiImpl.createSubscriptionQrOrder(request)
    }

    // Results that are neither Success nor Failure are ignored, and payResult is not called.
    when (result) {
        is ApiResult.Success -> {
            LogUtils.log(LogUtils.D, "PayCenter", "--api createOrderQr() Success == ")
            // A success with a null body returns quietly: no dialog is shown and payResult gets no
            // callback.
            val body = result.result ?: return
            val payChannel = if (isWechat) "weixin" else "alipay"
            SolarEngineTracker.lastFailReason = body.orderId
            SolarEngineTracker.trackOrder2(payAmount, body.orderId, payChannel, null, null)
            // The dialog receives the same payType and flags that were used for the request,
            // together with the returned order body.
            DialogManager.showPayQrCodeDialog(
                activity,
                NetworkApiImpl,
                payAmount,
                productType,
                isWechat,
                from,
                QrCreateOrderInfo(
                    payInfo = body,
                    assetProductId = payId,
                    payType = payType,
                    cdkBuy = cdkBuy,
                    specId = specId,
                    fromShop = fromShop,
                    isSubscription = isSubscription,
                    cardGroupId = cardGroupId,
                    scene = scene,
                    supplierCode = supplierCode
                ),
                payResult,
                null
            )
        }

        is ApiResult.Failure -> {
            LogUtils.log(
                LogUtils.D,
                "PayCenter",
                DialogHelper.failureToString(result, StringBuilder("--api createOrderQr() Failure == "), " , ")
            )
            val payChannel = if (isWechat) "weixin" else "alipay"
            // The failure event has no order id; it records payId and the server message instead.
            SolarEngineTracker.trackOrder2(payAmount, null, payChannel, payId.toString(), result.msg)
            payResult.onFailed(result.code, result.msg)
        }

        else -> Unit
    }
}
