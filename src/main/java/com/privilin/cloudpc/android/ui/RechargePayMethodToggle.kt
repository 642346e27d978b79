package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.mobile.R

class RechargePayMethodToggle(private val activity: RechargeCoinsActivity) : (Boolean) -> Unit {
    /**
     * true selects the WeChat option (c and e), false the Alipay option (b and d); exactly one is
     * ever checked.
     */
    override fun invoke(p1: Boolean) {
        val isWechatSelected = p1
        activity.bottomBinding.wechatOption.setBackgroundResource(if (isWechatSelected) R.drawable.shape_pay_method_checked else R.drawable.shape_pay_method_uncheck)
        activity.bottomBinding.wechatChecked.visibility = if (isWechatSelected) View.VISIBLE else View.GONE

        val isAlipaySelected = !p1
        activity.bottomBinding.alipayOption.setBackgroundResource(if (isAlipaySelected) R.drawable.shape_pay_method_checked else R.drawable.shape_pay_method_uncheck)
        activity.bottomBinding.alipayChecked.visibility = if (isAlipaySelected) View.VISIBLE else View.GONE
    }
}
