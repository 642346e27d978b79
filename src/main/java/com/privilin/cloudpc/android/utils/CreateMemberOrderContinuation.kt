/*
 * Places a member order through NetworkApiImpl.createMemberOrder and, on success, sends the result
 * down one of four payment paths picked by payChannel, payType and isSubscription: a QR-code
 * dialog, a WeChat subscription launch, a regular WeChat pay launch or an Alipay launch. Each path
 * first records the new order id with SolarEngineTracker. Each SDK launch wraps payResult in a
 * callback that reports success and then hands the order id to PayCenter.queryOrder. Failures from
 * the API, and SDK failures other than code -104, are written into the shared PayCenter.payParams
 * map and forwarded to payResult.onFailed.
 */
package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.NetworkApiImpl
import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.QrCreateOrderInfo
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.request.Extra
import com.privilin.cloudpc.android.network.request.MemberPayRequest
import com.privilin.cloudpc.mobile.alipay.AlipayActivity
import com.privilin.cloudpc.mobile.wxapi.WXEntryActivity
import com.privilin.cloudpc.mobile.wxapi.WXPayEntryActivity

/**
 * Declared suspend, so it must run inside a coroutine. It returns once a payment UI has been
 * started or a failure reported, and later payment outcomes reach payResult through the callbacks
 * handed to the launchers.
 */
suspend fun createMemberOrderContinuation(
    request: MemberPayRequest,
    payChannel: String,
    payType: String,
    payAmount: Long,
    isSubscription: Boolean,
    assetProductId: Long,
    payResult: PayResultCallback,
    cardGroupId: Long,
    scene: String,
    activity: Activity,
    from: Int,
    source: String
) {
    val apiResult = NetworkApiImpl.createMemberOrder(request)
    // A Success may still carry a null result. In that case the QR branch shows no dialog and the
    // other branches start no launcher, so payResult gets no call at all; the WeChat branch still
    // stores an empty "oid" and tracks a null order id.
    when (apiResult) {
        is ApiResult.Success -> {
            LogUtils.log(
                LogUtils.D,
                "PayCenter",
                "--api createOrder() Success == "
            )
            // Only the exact string "QR" selects the dialog path; any other channel launches an
            // SDK directly.
            if (payChannel == "QR") {
                apiResult.result?.let {
                    // Maps payType to the tracker label. Only "WECHAT_PAY" gives "weixin";
                    // anything else, for example "UNION_PAY", gives "alipay".
                    val payTypeStr =
                        if (TextUtils.equals(payType, "WECHAT_PAY")) {
                            "weixin"
                        } else {
                            "alipay"
                        }
                    // The order id goes into lastFailReason before trackOrder2. Success paths pass
                    // null for the tracker's last two arguments, which the Failure branch fills
                    // with the product id and the error message.
                    SolarEngineTracker.lastFailReason = apiResult.result?.orderId
                    SolarEngineTracker.trackOrder2(
                        payAmount.toLong(),
                        apiResult.result?.orderId,
                        payTypeStr,
                        null,
                        null
                    )
                    // Shows the QR dialog with the created order (it) wrapped in
                    // QrCreateOrderInfo, and payResult is passed in unwrapped. The finish lambda
                    // closes every dialog via dismissAll and then places a fresh order through
                    // PayCenter.createMemberOrder with the same product, amount, type, channel,
                    // card group, scene, source, subscription flag and origin.
                    DialogManager.showPayQrCodeDialog(
                        activity,
                        NetworkApiImpl,
                        payAmount,
                        2599,
                        payType == "WECHAT_PAY",
                        from,
                        QrCreateOrderInfo(
                            it,
                            assetProductId,
                            payType,
                            null,
                            null,
                            null,
                            null,
                            false,
                            "",
                            false,
                            isSubscription = isSubscription,
                            cardGroupId = cardGroupId,
                            scene = scene
                        ),
                        payResult,
                        finish = {
                            DialogManager.dismissAll()
                            PayCenter.createMemberOrder(
                                assetProductId,
                                payAmount,
                                payType,
                                payChannel,
                                cardGroupId,
                                scene,
                                source,
                                isSubscription,
                                from,
                                payResult
                            )
                        }
                    )
                }
            } else {
                // The comparison is exact and case-sensitive, so "wechat_pay" takes the Alipay
                // branch here, unlike PayLauncher.isWechatPayType.
                if (payType == "WECHAT_PAY") {
                    val infoResult = apiResult.result
                    // PayCenter.payParams is a map held on PayCenter. The order id is stored under
                    // "oid" before launching, and an empty string is stored when the result or its
                    // id is null; the failure callbacks later add "code" and "msg" to the same
                    // map.
                    val params = PayCenter.payParams
                    params["oid"] = infoResult?.orderId ?: ""
                    SolarEngineTracker.lastFailReason = apiResult.result?.orderId
                    SolarEngineTracker.trackOrder2(
                        payAmount.toLong(),
                        apiResult.result?.orderId,
                        "weixin",
                        null,
                        null
                    )
                    // Subscription orders use preEntrustWebData with WXEntryActivity.startSubPay.
                    // The return ends the function even when that data is null, so a subscription
                    // never falls through to the regular wechatData launch.
                    if (isSubscription){
                        apiResult.result?.preEntrustWebData?.let { data->
                            WXEntryActivity.startSubPay(
                                activity,
                                data,
                                object : PayResultCallback {
                                    // Reports the order id under "P001" wrapped in Extra, which
                                    // may hold null. When the id is non-null it is passed to
                                    // PayCenter.queryOrder with 0 as the third argument. The cast
                                    // requires activity to be a FragmentActivity, otherwise it
                                    // throws ClassCastException.
                                    override fun onSuccess(cdkKey: String?) {
                                        LogUtils.log(
                                            LogUtils.D,
                                            "PayCenter",
                                            "wechat has pay success, payId = $assetProductId "
                                        )
                                        val report = apiResult.result?.orderId.run { Extra(this) }
                                        EventReporter.reportFor3rd(
                                            "P001", report
                                        )
                                        apiResult.result?.orderId?.let {
                                            PayCenter.queryOrder(
                                                activity as FragmentActivity, it, 0, assetProductId, payType == "WECHAT_PAY", payAmount, from, payResult
                                            )
                                        }
                                    }

                                    // The two-argument form ignores extra and reuses the
                                    // one-argument handler.
                                    override fun onSuccess(cdkKey: String?, extra: String?) {
                                        onSuccess(cdkKey)
                                    }

                                    override fun onCdkSuccess(
                                        cdkKey: String?,
                                        queryResult: QueryOrderResult?
                                    ) {

                                    }

                                    // payResult.onFailed is called for every code, before
                                    // payParams is touched. Only codes other than -104 are also
                                    // stored in payParams under "code" and "msg", with a null msg
                                    // stored as an empty string. For -104, payParams keeps
                                    // whatever code and msg it already held.
                                    override fun onFailed(code: Int, msg: String?) {
                                        LogUtils.log(
                                            LogUtils.D,
                                            "PayCenter",
                                            "wechat has pay fail, payId = $assetProductId , code = $code , msg = $msg"
                                        )
                                        if (code != -104){
                                            payResult.onFailed(code, msg)
                                            PayCenter.payParams["code"] = code.toString()
                                            PayCenter.payParams["msg"] = msg ?: ""
                                        }else
                                            payResult.onFailed(code, msg)
                                    }
                                })
                        }
                        return
                    }

                    // Regular WeChat payment uses wechatData, and nothing is launched when it is
                    // null. The callback below handles success and failure the same way as the
                    // subscription one.
                    apiResult.result?.wechatData?.let { data ->
                        WXPayEntryActivity.startPay(
                            activity,
                            data,
                            object : PayResultCallback {
                                override fun onSuccess(cdkKey: String?) {
                                    LogUtils.log(
                                        LogUtils.D,
                                        "PayCenter",
                                        "wechat has pay success, payId = $assetProductId "
                                    )
                                    val report = apiResult.result?.orderId.run { Extra(this) }
                                    EventReporter.reportFor3rd(
                                        "P001",
                                        report
                                    )
                                    apiResult.result?.orderId?.let {
                                        PayCenter.queryOrder(
                                            activity as FragmentActivity, it, 0, assetProductId, payType == "WECHAT_PAY", payAmount, from, payResult
                                        )
                                    }
                                }

                                override fun onSuccess(cdkKey: String?, extra: String?) {
                                    onSuccess(cdkKey)
                                }

                                override fun onCdkSuccess(
                                    cdkKey: String?,
                                    queryResult: QueryOrderResult?
                                ) {

                                }

                                override fun onFailed(code: Int, msg: String?) {
                                    LogUtils.log(
                                        LogUtils.D,
                                        "PayCenter",
                                        "wechat has pay fail, payId = $assetProductId , code = $code , msg = $msg"
                                    )
                                    if (code != -104){
                                        payResult.onFailed(code, msg)
                                        PayCenter.payParams["code"] = code.toString()
                                        PayCenter.payParams["msg"] = msg ?: ""
                                    }else
                                        payResult.onFailed(code, msg)
                                }
                            })
                    }
                } else {
                    LogUtils.d(apiResult.result?.alipayOrderStr)
                    SolarEngineTracker.lastFailReason = apiResult.result?.orderId
                    SolarEngineTracker.trackOrder2(
                        payAmount.toLong(),
                        apiResult.result?.orderId,
                        "alipay",
                        null,
                        null
                    )
                    // Alipay needs alipayOrderStr. isSubscription and openPaySign are passed to
                    // AlipayActivity.start as they are.
                    apiResult.result?.alipayOrderStr?.let { ali ->
                        AlipayActivity.start(
                            activity,
                            isSubscription,
                            ali,
                            apiResult.result?.openPaySign,
                            object : PayResultCallback {
                                override fun onSuccess(cdkKey: String?) {
                                    LogUtils.log(
                                        LogUtils.D,
                                        "PayCenter",
                                        "alipay has pay success, payId = $assetProductId "
                                    )
                                    val report = apiResult.result?.orderId.run { Extra(this) }
                                    EventReporter.reportFor3rd(
                                        "P001",
                                        report
                                    )
                                    apiResult.result?.orderId?.let {
                                        // This branch is only reached when payType is not
                                        // "WECHAT_PAY", so queryOrder always receives false as
                                        // that argument here.
                                        PayCenter.queryOrder(
                                            activity as FragmentActivity, it, 0, assetProductId, payType == "WECHAT_PAY", payAmount, from, payResult
                                        )
                                    }
                                }

                                override fun onSuccess(cdkKey: String?, extra: String?) {
                                    onSuccess(cdkKey)
                                }

                                override fun onCdkSuccess(
                                    cdkKey: String?,
                                    queryResult: QueryOrderResult?
                                ) {

                                }

                                // Uses the same -104 rule as the WeChat callbacks; only the log
                                // line differs, since it omits the code.
                                override fun onFailed(code: Int, msg: String?) {
                                    LogUtils.log(
                                        LogUtils.D,
                                        "PayCenter",
                                        "alipay has pay fail, payId = $assetProductId, msg = $msg"
                                    )
                                    if (code != -104){
                                        payResult.onFailed(code, msg)
                                        PayCenter.payParams["code"] = code.toString()
                                        PayCenter.payParams["msg"] = msg ?: ""
                                    }else
                                        payResult.onFailed(code, msg)
                                }
                            })
                    }
                }
            }
        }

        is ApiResult.Failure -> {
            LogUtils.log(
                LogUtils.D,
                "PayCenter",
                DialogHelper.failureToString(
                    apiResult,
                    StringBuilder("--api createOrder() Failure == "),
                    " , "
                )
            )
            // No order id exists on failure, so the tracker gets null for it and receives the
            // product id as a string and the server message instead. The label uses the same
            // "weixin"/"alipay" mapping as the QR branch.
            SolarEngineTracker.trackOrder2(
                payAmount.toLong(),
                null,
                if (TextUtils.equals(payType, "WECHAT_PAY")) {
                    "weixin"
                } else {
                    "alipay"
                },
                assetProductId.toString(),
                apiResult.msg
            )
            // Code and message are written to payParams before payResult.onFailed, which is the
            // reverse of the order used in the SDK failure callbacks. A null msg is stored as an
            // empty string but passed to onFailed as null.
            PayCenter.payParams["code"] = apiResult.code.toString()
            PayCenter.payParams["msg"] = apiResult.msg ?: ""
            payResult.onFailed(apiResult.code, apiResult.msg)
        }
    }
}
