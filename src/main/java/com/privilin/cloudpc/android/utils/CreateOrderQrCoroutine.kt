package com.privilin.cloudpc.android.utils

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
    // Subscriptions use the contract/agreement pay types, while one-off purchases use the plain
    // native/QR types.
    val payType = if (isSubscription) {
        if (isWechat) "WECHAT_PAY_CONTRACT_NATIVE" else "ALIPAY_AGREEMENT_QR"
    } else {
        if (isWechat) "WECHAT_PAY_NATIVE" else "ALIPAY_QR"
    }
    val request = CreateOrderRequest(
        id = payId,
        payType = payType,
        productGroupId = cardGroupId,
        externalUserId = payId.toString(),
        specId = specId,
        scene = scene
    )

    // fromShop is checked first, so a shop order always goes to the shop endpoint, even when
    // isSubscription is true.
    val result = if (fromShop) {
        PayCenter.getApiClient(PayCenter.instance).createShopQrOrder(request)
    } else if (!isSubscription) {
        PayCenter.getApiClient(PayCenter.instance).createQrOrder(request)
    } else {
        PayCenter.getApiClient(PayCenter.instance).createSubscriptionQrOrder(request)
    }

    when (result) {
        is ApiResult.Success -> {
            LogUtils.log(3, "PayCenter", "--api createOrderQr() Success == ")
            // A success with no body ends here, with no tracking, no dialog and no callback.
            val body = result.result ?: return
            val payChannel = if (isWechat) "weixin" else "alipay"
            SolarEngineTracker.lastFailReason = body.orderId
            // Success is tracked with the returned orderId. Failure is tracked with a null orderId
            // plus the product id and error message.
            SolarEngineTracker.trackOrder(payAmount, body.orderId, payChannel, null, null)
            // The dialog gets the same payType, specId, scene and product group used to create the
            // order, along with payResult.
            DialogManager.instance.showPayQrCodeDialog(
                activity,
                PayCenter.getApiClient(PayCenter.instance),
                payAmount,
                productType,
                isWechat,
                from,
                QrCreateOrderInfo(
                    wxPayInfo = body,
                    productId = payId,
                    payType = payType,
                    cdkBuy = cdkBuy,
                    specId = specId,
                    fromShop = fromShop,
                    subscription = isSubscription,
                    productGroupId = cardGroupId,
                    scene = scene,
                    supplierCode = supplierCode
                ),
                payResult,
                null
            )
        }

        is ApiResult.Failure -> {
            LogUtils.log(
                3,
                "PayCenter",
                DialogHelper.buildFailureMessage(result, StringBuilder("--api createOrderQr() Failure == "), " , ")
            )
            val payChannel = if (isWechat) "weixin" else "alipay"
            SolarEngineTracker.trackOrder(payAmount, null, payChannel, payId.toString(), result.msg)
            // Only failures report to payResult here. On success the callback is passed to the QR
            // dialog instead.
            payResult.onFailed(result.code, result.msg)
        }

        else -> Unit
    }
}
