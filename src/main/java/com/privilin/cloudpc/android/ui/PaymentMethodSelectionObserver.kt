/*
 * Renders the payment choice as two mutually exclusive options: true gives WeChat the checked
 * background and tick, and false gives them to Alipay instead.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.mobile.R

class PaymentMethodSelectionObserver(private val activity: PaymentCenterActivity) : (Boolean) -> Unit {
    override fun invoke(isWechatSelected: Boolean) {
        activity.binding.wechatOption.setBackgroundResource(
            if (isWechatSelected) R.drawable.shape_pay_method_checked else R.drawable.shape_pay_method_uncheck
        )
        activity.binding.wechatChecked.visibility = if (isWechatSelected) View.VISIBLE else View.GONE

        // Alipay's state is always the inverse, so exactly one option appears checked for each
        // value.
        val isAlipay = !isWechatSelected
        activity.binding.alipayOption.setBackgroundResource(
            if (isAlipay) R.drawable.shape_pay_method_checked else R.drawable.shape_pay_method_uncheck
        )
        activity.binding.alipayChecked.visibility = if (isAlipay) View.VISIBLE else View.GONE
    }
}
