/*
 * Runs the failure side of an H5 payment. It writes the fail code and reason into the params map,
 * reports a pay-failed event and a purchase track, then picks a stock notice, a retry dialog or an
 * error toast before telling the page. The mode value selects one of two branches whose steps are
 * identical, so a change to one must be repeated in the other. The params map is written in place,
 * so the caller's map keeps the fail and failReason entries after run.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.H5PayInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.SolarEngineTracker
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils

/**
 * Handles a failed H5 payment. It reports the failure, picks a user message by code, and then
 * tells the page the result with 0. Both modes give the result dialog DoPayTask, which pays
 * again with the same pay info.
 */
class H5PayFailRunnable(
    private val params: MutableMap<String, String>,
    private val code: Int,
    private val failReason: String?,
    private val payInfo: H5PayInfo,
    private val payInterface: H5PayInterface,
    private val dialogType: Int,
    private val timeout: Long,
    private val callback: String,
    private val mode: Int
) : Runnable {
    override fun run() {
        // Both branches end by calling the page's callback function with 0 whichever message
        // branch ran; for example, a callback named payDone runs javascript:payDone(0).
        when (mode) {
            0 -> {
                // A null failReason is stored as an empty string, since the map holds only
                // non-null strings.
                params["fail"] = code.toString()
                params["failReason"] = failReason ?: ""
                EventReporter.reportWithParams(ReportEvent.A_PAY_FAILED, params)
                // The channel is sent as weixin when payInfo.isWechat is true and alipay
                // otherwise. The constant 2 and the tracker's last fail reason are forwarded as
                // given.
                SolarEngineTracker.trackPurchase2(
                    payInfo.payPrice,
                    SolarEngineTracker.lastFailReason,
                    if (payInfo.isWechat) "weixin" else "alipay",
                    payInfo.skuId,
                    2,
                    failReason
                )
            
                // Code 40020005 counts as out of stock only for cdkBuy payments. For other
                // payments it falls to the retry-dialog branch, since it is neither -104 nor 504.
                if (payInfo.cdkBuy && code == 40020005) {
                    ToastUtils2.show(StringUtils.getString(R.string.no_enough_goods, null))
                    if (payInfo.fromShop) {
                        // Setting type before serializing means the page's onGoods handler
                        // receives the whole pay info with type noHasStock. Pages not opened from
                        // the shop get only the toast.
                        payInfo.type = "noHasStock"
                        payInterface.webView.evaluateJavascript(
                            "window.onGoods(" + GsonUtils.toJson(payInfo) + ")",
                            null
                        )
                    }
                } else if (code != -104 && code != 504) {
                    // The retry dialog needs a top activity. When there is none, no dialog
                    // appears, but the log line and the page callback still run.
                    val lastActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
                    if (lastActivity != null) {
                        val task = H5PayInterface.DoPayTask(payInterface, payInfo, callback)
                        // The confirm action is a DoPayTask built from the same payInfo and
                        // callback name, so confirming starts a fresh payment attempt.
                        DialogManager.showPayResultDialog(
                            lastActivity, dialogType, false, timeout,
                            "", "", confirmBlock = task
                        )
                    }
                    com.blankj.utilcode.util.LogUtils.d("----H5PayInterface Pay failed callback== $callback")
                } else {
                    // Codes -104 and 504 get only a toast with the text PayCenter maps from the
                    // code, with no retry offered.
                    ToastUtils2.show(PayCenter.getPayErrorText(code))
                }
            
                // 通知网页 支付结果
                payInterface.webView.loadUrl("javascript:" + callback + "(" + 0 + ")")
            }
            else -> {
                // From here on the steps match mode 0 line for line.
                params["fail"] = code.toString()
                params["failReason"] = failReason ?: ""
                EventReporter.reportWithParams(ReportEvent.A_PAY_FAILED, params)
                SolarEngineTracker.trackPurchase2(
                    payInfo.payPrice,
                    SolarEngineTracker.lastFailReason,
                    if (payInfo.isWechat) "weixin" else "alipay",
                    payInfo.skuId,
                    2,
                    failReason
                )
            
                if (payInfo.cdkBuy && code == 40020005) {
                    ToastUtils2.show(StringUtils.getString(R.string.no_enough_goods, null))
                    if (payInfo.fromShop) {
                        payInfo.type = "noHasStock"
                        payInterface.webView.evaluateJavascript(
                            "window.onGoods(" + GsonUtils.toJson(payInfo) + ")",
                            null
                        )
                    }
                } else if (code != -104 && code != 504) {
                    val lastActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
                    if (lastActivity != null) {
                        // Same flow as mode 0.
                        val retryPay = H5PayInterface.DoPayTask(payInterface, payInfo, callback)
                        DialogManager.showPayResultDialog(
                            lastActivity, dialogType, false, timeout,
                            "", "", confirmBlock = retryPay
                        )
                    }
                    com.blankj.utilcode.util.LogUtils.d("----H5PayInterface Pay failed callback== $callback")
                } else {
                    ToastUtils2.show(PayCenter.getPayErrorText(code))
                }
            
                // 通知网页 支付结果
                payInterface.webView.loadUrl("javascript:" + callback + "(" + 0 + ")")
            }
        }
    }
}
