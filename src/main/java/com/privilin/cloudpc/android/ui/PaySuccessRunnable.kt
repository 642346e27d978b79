/*
 * Runs the success steps for a payment reported through the H5 pay bridge. It adds price and order
 * id to the params map and reports it, sends a purchase event and refreshes assets. It then shows
 * a result dialog on the top activity and finally calls the page's JavaScript function named by
 * callback.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.H5PayInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.SolarEngineTracker

/** Handles a successful H5 payment; [variant] selects which pay flow reported it. */
class PaySuccessRunnable(
    private val params: MutableMap<String, String>,
    private val price: String,
    private val orderId: String?,
    private val payInfo: H5PayInfo,
    private val payType: Int,
    private val duration: Long,
    private val callback: String,
    private val payInterface: H5PayInterface,
    private val variant: Int
) : Runnable {
    override fun run() {
        params["price"] = price.toString()
        // The cast requires a non-null order id.
        params["orderId"] = orderId as String
        EventReporter.reportWithParams(ReportEvent.A_PAY_SUCCESS, params)

        val solarPayType = if (payInfo.isWechat) "weixin" else "alipay"
        SolarEngineTracker.trackPurchase2(payInfo.payPrice, orderId, solarPayType, payInfo.skuId, 1, null)

        MainActivity.sharedViewModel?.getMyAsserts2()
        // A non-zero variant calls the asset refresh a second time and shows the dialog with its
        // own payType instead of 2599. The duration is passed as the dialog amount in both cases.
        if (variant != 0) {
            MainActivity.sharedViewModel?.getMyAsserts2()
        }

        val currentActivity = ActivityUtils.getTopActivity()
        if (currentActivity != null) {
            if (variant == 0) {
                DialogManager.showPayResultDialog(
                    activity = currentActivity,
                    payType = 2599,
                    paySuccess = true,
                    payAmount = duration,
                    confirmBlock = {}
                )
            } else {
                // This flow uses the pay type as the dialog type
                DialogManager.showPayResultDialog(
                    activity = currentActivity,
                    payType = payType,
                    paySuccess = true,
                    payAmount = duration,
                    confirmBlock = {}
                )
            }
        }

        LogUtils.d("--H5PayInterface Pay success callback== $callback")
        // With callback "onPaid" this loads javascript:onPaid(1). WebView calls must run on the
        // view's thread, so the runnable has to be run there.
        payInterface.webView.loadUrl("javascript:$callback(1)")
    }
}
