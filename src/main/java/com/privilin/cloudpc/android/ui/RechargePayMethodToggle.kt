/*
 * Switches the recharge screen's two payment option views together. The chosen option gets the
 * checked background and a visible check mark. The other gets the unchecked background, and its
 * check mark is set to GONE, which removes it from layout.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.mobile.R

class RechargePayMethodToggle(private val activity: RechargeCoinsActivity) : (Boolean) -> Unit {
    /**
     * true selects the WeChat option, false the Alipay option; exactly one is ever checked.
     */
    override fun invoke(isWechatSelected: Boolean) {
        activity.bottomBinding.wechatOption.setBackgroundResource(if (isWechatSelected) R.drawable.shape_pay_method_checked else R.drawable.shape_pay_method_uncheck)
        activity.bottomBinding.wechatChecked.visibility = if (isWechatSelected) View.VISIBLE else View.GONE

        val isAlipaySelected = !isWechatSelected
        activity.bottomBinding.alipayOption.setBackgroundResource(if (isAlipaySelected) R.drawable.shape_pay_method_checked else R.drawable.shape_pay_method_uncheck)
        activity.bottomBinding.alipayChecked.visibility = if (isAlipaySelected) View.VISIBLE else View.GONE
    }
}
