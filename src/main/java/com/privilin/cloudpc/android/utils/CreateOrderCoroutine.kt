/*
 * Creates a payment order on the server, opens the WeChat or Alipay payment screen with the
 * returned data, and reports the outcome through payResult. The server call is picked by fromShop
 * first and then isSubscription. After a payment succeeds, PayCenter.queryOrder confirms the
 * order, and that query receives the same payResult. Failures either at order creation or at
 * payment go to payResult.onFailed, and most of them also write code and msg into
 * PayCenter.payParams.
 */
package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.NetworkApiImpl
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.WXPayInfo
import com.privilin.cloudpc.android.network.request.CreateOrderRequest
import com.privilin.cloudpc.android.network.request.Extra
import com.privilin.cloudpc.mobile.alipay.AlipayActivity
import com.privilin.cloudpc.mobile.wxapi.WXPayEntryActivity

suspend fun createOrder(
    fromShop: Boolean,
    request: CreateOrderRequest,
    isSubscription: Boolean,
    isWechat: Boolean,
    payAmount: Long,
    payId: Long,
    payResult: PayResultCallback,
    activity: Activity,
    from: Int,
    productType: Int,
    cdkBuy: Boolean,
) {
    val apiService = NetworkApiImpl
    // fromShop wins over isSubscription, so fromShop=true with isSubscription=true still calls
    // createShopAppOrder, and the subscription endpoint is used only when fromShop is false and
    // isSubscription is true.
    var apiResult: ApiResult<WXPayInfo> = when {
        fromShop -> {
            apiService.createShopAppOrder(request)
        }

        !isSubscription -> {
            apiService.createAppOrder(request)
        }

        else -> {
            apiService.createSubscriptionAppOrder(request)
        }
    }
    when (apiResult) {
        is ApiResult.Success<WXPayInfo> -> {
            LogUtils.log(LogUtils.D, "PayCenter", "--api createOrder() Success == ")
            // If the chosen channel's payload (wechatData or alipayOrderStr) is null, its also
            // block is skipped, so no payment screen opens and payResult is never called.
            if (isWechat) {
                // Only the WeChat path stores the order id under "oid", using an empty string when
                // the id is missing.
                PayCenter.payParams.put("oid", apiResult.result?.orderId ?: "")
                apiResult.result?.wechatData?.also {
                    SolarEngineTracker.lastFailReason = apiResult.result?.orderId
                    // The last two tracking arguments are null here, whereas the creation-failure
                    // branch passes payId as a string and the server message in those positions.
                    SolarEngineTracker.trackOrder2(
                        payAmount,
                        apiResult.result?.orderId,
                        "weixin",
                        null,
                        null,
                    )
                    WXPayEntryActivity.startPay(activity, it, object : PayResultCallback {
                        override fun onSuccess(message: String?) {
                            LogUtils.log(
                                LogUtils.D,
                                "PayCenter",
                                "wechat has pay success, payId = $payId , payAmount = $payAmount , from = $from"
                            )
                            // P001 is reported with the order id, and the order is queried only
                            // when that id is non-null. The cast to FragmentActivity throws for
                            // any other Activity, so callers must pass one.
                            EventReporter.reportFor3rd(
                                "P001",
                                Extra((apiResult as ApiResult.Success).result?.orderId)
                            )
                            (apiResult as ApiResult.Success).result?.orderId?.let { orderId ->
                                PayCenter.queryOrder(
                                    activity as FragmentActivity,
                                    orderId, productType, payId, isWechat, payAmount, from, payResult, cdkBuy
                                )
                            }
                        }

                        override fun onFailed(code: Int, message: String?) {
                            LogUtils.log(LogUtils.D, "PayCenter", "wechat has pay fail, payId = $payId , payAmount = $payAmount , from = $from, code = $code , msg = $message")
                            // Both branches call payResult.onFailed. Code -104 skips recording in
                            // payParams, and for other codes the values are written only after the
                            // callback returns, so the callback still sees the previous code and
                            // msg.
                            if (code == -104) {
                                payResult.onFailed(code, message)
                            } else {
                                payResult.onFailed(code, message)
                                PayCenter.payParams.put("code", code.toString())
                                PayCenter.payParams.put("msg", message ?: "")
                            }
                        }
                    })
                }

            } else {
                // The Alipay path passes isSubscription, the order string and openPaySign to
                // AlipayActivity and tracks the order with channel "alipay".
                LogUtils.d(apiResult.result?.alipayOrderStr)
                apiResult.result?.alipayOrderStr?.also {
                    SolarEngineTracker.lastFailReason = apiResult.result?.orderId
                    SolarEngineTracker.trackOrder2(
                        payAmount,
                        apiResult.result?.orderId,
                        "alipay",
                        null,
                        null,
                    )
                    AlipayActivity.start(
                        activity,
                        isSubscription,
                        it,
                        apiResult.result?.openPaySign,
                        object : PayResultCallback {
                        override fun onSuccess(message: String?) {
                            LogUtils.log(
                                LogUtils.D,
                                "PayCenter",
                                "alipay has pay success, payId = $payId , payAmount = $payAmount , from = $from"
                            )
                            // Reporting and order query work the same as on the WeChat success
                            // path, including the FragmentActivity cast.
                            EventReporter.reportFor3rd(
                                "P001",
                                Extra((apiResult as ApiResult.Success).result?.orderId)
                            )
                            (apiResult as ApiResult.Success).result?.orderId?.let { orderId ->
                                PayCenter.queryOrder(
                                    activity as FragmentActivity,
                                    orderId, productType, payId, isWechat, payAmount, from, payResult, cdkBuy
                                )
                            }
                        }

                        override fun onFailed(code: Int, message: String?) {
                            LogUtils.log(LogUtils.D, "PayCenter", "alipay has pay fail, payId = $payId , payAmount = $payAmount , from = $from, code = $code , msg = $message")
                            // As on WeChat, code -104 leaves payParams untouched, and other codes
                            // are recorded only after payResult.onFailed has run.
                            if (code == -104) {
                                payResult.onFailed(code, message)
                            } else {
                                payResult.onFailed(code, message)
                                PayCenter.payParams.put("code", code.toString())
                                PayCenter.payParams.put("msg", message ?: "")
                            }
                        }
                    })
                }

            }
        }

        is ApiResult.Failure -> {
            LogUtils.log(
                LogUtils.D,
                "PayCenter",
                "--api createOrder() Failure == " + apiResult.code + " , " + apiResult.msg
            )
            // Order creation failed, so no order id exists. Tracking gets the channel derived from
            // isWechat, payId as a string and the server message.
            SolarEngineTracker.trackOrder2(
                payAmount,
                null,
                if (isWechat) "weixin" else "alipay",
                payId.toString(),
                apiResult.msg,
            )
            // Here payParams is filled before payResult.onFailed, so the callback can already read
            // this failure's code and msg, unlike in the payment-failure callbacks.
            PayCenter.payParams.put("code", apiResult.code.toString())
            PayCenter.payParams.put("msg", apiResult.msg ?: "")
            payResult.onFailed(apiResult.code, apiResult.msg)
        }
    }
}
