/*
 * Runs once an H5 payment succeeds. It adds price and orderId to the shared event map, reports the
 * success and a purchase, and refreshes the user's assets through the shared view model. It then
 * shows a success dialog on the top activity if there is one. Finally it notifies the web page
 * through the JavaScript callback.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.H5PayInfo
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.SolarEngineTracker

class PaySuccessRunnable2(
    val map: MutableMap<String, String>,
    val price: String,
    val orderId: String?,
    val h5PayInfo: H5PayInfo,
    val payMode: Int,
    val amount: Long,
    val queryOrderResult: QueryOrderResult?,
    val callback: String,
    val h5PayInterface: H5PayInterface,
) : Runnable {
    override fun run() {
        map["price"] = price
        // orderId must be non-null here, because the cast throws otherwise before anything is
        // reported.
        val orderId = this.orderId as String
        map["orderId"] = orderId
        EventReporter.reportWithParams(ReportEvent.A_PAY_SUCCESS, map)
        // The payment type is "weixin" when the H5 info is WeChat, otherwise "alipay".
        val paymentType = if (h5PayInfo.isWechat) "weixin" else "alipay"
        SolarEngineTracker.trackPurchase2(
            h5PayInfo.payPrice,
            orderId,
            paymentType,
            h5PayInfo.skuId,
            1,
            null
        )

        //刷新我的资产
        MainActivity.sharedViewModel?.getMyAsserts2()

        MainActivity.sharedViewModel?.getMyAsserts2()

        val activity = ActivityUtils.getTopActivity()
        if (activity != null) {
            DialogManager.showPayResultDialog(
                activity,
                payMode,
                paySuccess = true,
                payAmount = amount,
                productStr = h5PayInfo.productStr,
                resEntity = queryOrderResult,
                confirmBlock = {}
            )
        }

        LogUtils.d("--H5PayInterface Pay success callback== $callback")
        // Calls the page function named by callback with the argument 1, passed as a javascript:
        // URL.
        h5PayInterface.webView.loadUrl("javascript:$callback(1)")
    }
}
