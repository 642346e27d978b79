/*
 * Handles payment results for the payment center screen. typeRef and durationRef are read only
 * when a success arrives, so the result dialog shows whatever values the caller set after
 * construction.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.mobile.R
import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class PaymentCenterCallback(
    val activity: PaymentCenterActivity,
    val typeRef: Ref.IntRef,
    val durationRef: Ref.LongRef,
) : PayResultCallback {
    override fun onCdkSuccess(cdkKey: String?, queryOrderResult: QueryOrderResult?) {
    }

    override fun onSuccess(type: String?, orderId: String?) {
        // The order id is dropped, so both success forms share one path.
        onSuccess(type)
    }

    override fun onSuccess(type: String?) {
        // Clears the coin price list, refreshes assets, and shows the success dialog on the top
        // activity if there is one.
        activity.coinPriceAdapter.setNewInstance(null)
        LogUtils.log(LogUtils.D, activity.className, "Pay success")
        MainActivity.sharedViewModel?.getMyAsserts2()
        val context = ActivityUtils.getTopActivity()
        if (context != null) {
            DialogManager.showPayResultDialog(
                context,
                typeRef.element,
                paySuccess = true,
                payAmount = durationRef.element,
                confirmBlock = {}
            )
        }
    }

    override fun onFailed(errCode: Int, errMsg: String?) {
        LogUtils.log(
            LogUtils.D,
            activity.className,
            "Pay failed code = $errCode, msg = $errMsg"
        )
        // Failures only log the code and message and show a generic toast.
        ToastUtils2.show(StringUtils.getString(R.string.pay_failed, null))
    }
}
