package com.privilin.cloudpc.android.dialog

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.ui.PaymentViewModel
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.mobile.R

/**
 * Starts a payment for a chosen price (PayCenter opens the wallet, or the QR pay dialog when no
 * wallet is installed) and reports its outcome; cancel() drops the outcome of a payment still
 * under way, for screens that are closing.
 */
object PaymentDialogHelper {

    private var pending: PayResultCallback? = null

    /**
     * @param priceText the price as shown, in yuan ("19.90")
     * @param productType the product type sent with the order, as text
     */
    fun showPayDialog(
        activity: Activity,
        viewModel: PaymentViewModel,
        payId: Long,
        priceText: String,
        from: Int,
        isWechat: Boolean,
        productType: String,
        pushData: String
    ) {
        viewModel.orderFrom = from
        val payAmount = priceText.toBigDecimalOrNull()?.movePointRight(2)?.toLong() ?: 0L
        LogUtils.d("PaymentDialogHelper showPayDialog: payId = $payId, amount = $payAmount, from = $from, activity = $activity")
        val callback = object : PayResultCallback {
            override fun onSuccess(orderId: String?) {
                if (pending !== this) return
                pending = null
                ToastUtils2.show(R.string.pay_success)
            }

            override fun onFailed(code: Int, message: String?) {
                if (pending !== this) return
                pending = null
                ToastUtils2.show(PayCenter.getPayErrorText(code))
            }
        }
        pending = callback
        PayCenter.startPay(
            false, "", isWechat, productType.toIntOrNull() ?: 0, payId, payAmount, from, null, callback,
            pushData = pushData
        )
    }

    fun cancel() {
        pending = null
    }
}
