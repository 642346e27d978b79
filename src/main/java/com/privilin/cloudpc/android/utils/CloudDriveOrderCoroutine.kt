/*
 * Creates a cloud drive storage order on the server and then hands its payment data to the WeChat
 * or Alipay payment screen. cloudDriveCreateOrder builds the request, and on success starts
 * WXPayEntryActivity or AlipayActivity with an anonymous PayResultCallback. When that callback
 * reports a payment, it reports the P001 event and asks PayCenter.queryOrder to confirm the order,
 * passing along the caller's payResult. Failures from order creation, and payment failures other
 * than a cancel, are written into PayCenter.payParams as code and msg and passed to
 * payResult.onFailed. The function is suspend because of the network call, so it must run in a
 * coroutine.
 */
package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.NetworkApiImpl
import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.request.CloudDriveCreateOrderRequest
import com.privilin.cloudpc.android.network.request.Extra
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.mobile.alipay.AlipayActivity
import com.privilin.cloudpc.mobile.wxapi.WXPayEntryActivity
import com.blankj.utilcode.util.StringUtils

/**
 * price is also used as the pay amount for logging and for queryOrder. payType, payId and from
 * play no part in creating the order and are only forwarded to queryOrder.
 */
suspend fun cloudDriveCreateOrder(
    price: Long,
    volume: Int,
    period: Int,
    discount: Int,
    isWechat: Boolean,
    payResult: PayResultCallback,
    activity: Activity,
    payType: Int,
    payId: Long,
    from: Int
) {
    // isWechat alone picks both the server pay method string here and which payment screen is
    // opened below.
    val payMethod = if (isWechat) "WECHAT_PAY_APP" else "ALIPAY_APP"
    val payApi = NetworkApiImpl
    // price is narrowed to Int for the request, so it must fit in the Int range.
    val order = CloudDriveCreateOrderRequest(
        price = price.toInt(),
        volume = volume,
        period = period,
        discount = discount,
        payType = payMethod
    )
    val result = payApi.createCephAppOrder(order)
    if (result is ApiResult.Success) {
        LogUtils.log(Log.DEBUG, "PayCenter", "--api createOrder() Success == ")
        if (isWechat) {
            // The order id is stored as oid before payment starts. It is empty when the result
            // body or its orderId is null.
            PayCenter.payParams.put("oid", when (result.result) {
                null -> ""
                else -> result.result.orderId ?: ""
            })
            val wechatData = result.result?.wechatData
            // Without wechatData nothing more happens: no payment screen opens and payResult is
            // not called.
            if (wechatData != null) {
                WXPayEntryActivity.startPay(
                    activity,
                    wechatData,
                    object : PayResultCallback {
                        override fun onSuccess(title: String?) {
                            val msg = "wechat has pay success,  , payAmount = $price "
                            LogUtils.log(Log.DEBUG, "PayCenter", msg)

                            EventReporter.reportFor3rd(
                                name = "P001",
                                extent = Extra(orderId = result.result?.orderId)
                            )

                            val orderId = result.result?.orderId
                            if (orderId != null) {
                                // Confirming the order needs an order id. activity must be a
                                // FragmentActivity here, or the cast throws.
                                PayCenter.queryOrder(
                                    activity = activity as FragmentActivity,
                                    orderId = orderId,
                                    payType = payType,
                                    payId = payId,
                                    isWechat = isWechat,
                                    payAmount = price,
                                    from = from,
                                    payResult = payResult
                                )
                            }
                        }

                        override fun onSuccess(
                            imageUrl: String?,
                            title: String?
                        ) {
                            // The two-argument success takes the same reporting and query path as
                            // the one-argument form.
                            onSuccess(imageUrl)
                        }

                        override fun onFailed(
                            errorCode: Int,
                            msg: String?
                        ) {
                            LogUtils.log(
                                Log.DEBUG, "PayCenter",
                                "wechat has pay fail,  code = $errorCode , msg = $msg"
                            )

                            when (errorCode) {
                                // 用户取消支付
                                -104 -> {
                                    // A cancel only shows a toast. payResult is not told, and
                                    // payParams keeps no code or msg.
                                    ToastUtils2.show(StringUtils.getString(R.string.cancel_pay, null))
                                }

                                else -> {
                                    // Other errors go to the caller first and are then recorded in
                                    // payParams as code and msg.
                                    payResult.onFailed(errorCode, msg)
                                    PayCenter.payParams.put("code", errorCode.toString())
                                    PayCenter.payParams.put("msg", msg ?: "")
                                }
                            }
                        }

                        override fun onCdkSuccess(
                            cdk: String?,
                            order: QueryOrderResult?
                        ) {

                        }
                    })
            }

        } else {
            LogUtils.d(result.result?.alipayOrderStr)
            val alipayOrderStr = result.result?.alipayOrderStr
            // As with WeChat, a missing alipayOrderStr ends the flow without calling payResult.
            // openPaySign may be null and is forwarded unchanged.
            if (alipayOrderStr != null) {
                AlipayActivity.start(
                    activity,
                    false,
                    alipayOrderStr,
                    result.result?.openPaySign,
                    object : PayResultCallback {

                        override fun onSuccess(title: String?) {
                            val msg = "alipay has pay success, payAmount = $price ,"
                            LogUtils.log(Log.DEBUG, "PayCenter", msg)
                            EventReporter.reportFor3rd(
                                name = "P001",
                                extent = Extra(orderId = result.result?.orderId)
                            )

                            val orderId = result.result?.orderId
                            if (orderId != null) {
                                // This is the same order check as the WeChat branch, with isWechat
                                // false forwarded.
                                PayCenter.queryOrder(
                                    activity = activity as FragmentActivity,
                                    orderId = orderId,
                                    payType = payType,
                                    payId = payId,
                                    isWechat = isWechat,
                                    payAmount = price,
                                    from = from,
                                    payResult = payResult
                                )
                            }
                        }

                        override fun onSuccess(
                            imageUrl: String?,
                            title: String?
                        ) {
                            onSuccess(imageUrl)
                        }

                        override fun onFailed(
                            errorCode: Int,
                            msg: String?
                        ) {
                            LogUtils.log(
                                Log.DEBUG, "PayCenter",
                                "alipay has pay fail,  payAmount = $price, code = $errorCode , msg = $msg"
                            )
                            when (errorCode) {
                                // 用户取消支付
                                -104 -> {
                                    ToastUtils2.show(StringUtils.getString(R.string.cancel_pay, null))
                                }

                                else -> {
                                    // Non-cancel Alipay errors follow the same order: caller
                                    // callback first, then code and msg into payParams.
                                    payResult.onFailed(errorCode, msg)
                                    PayCenter.payParams.put("code", errorCode.toString())
                                    PayCenter.payParams.put("msg", msg ?: "")
                                }
                            }
                        }

                        override fun onCdkSuccess(
                            cdk: String?,
                            order: QueryOrderResult?
                        ) {

                        }
                    })
            }

        }

    } else if (result is ApiResult.Failure) {
        LogUtils.log(
            Log.DEBUG, "PayCenter",
            "--api createOrder() Failure == ${result.code} , ${result.msg}")

        // When the order could not be created, code and msg are recorded before payResult is told,
        // the reverse of the payment-failure branches.
        PayCenter.payParams.put("code", result.code.toString())
        PayCenter.payParams.put("msg", result.msg ?: "")

        payResult.onFailed(result.code, result.msg)
    }
}
