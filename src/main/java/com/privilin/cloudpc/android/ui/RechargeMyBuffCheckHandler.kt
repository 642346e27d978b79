package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.mobile.R

class RechargeMyBuffCheckHandler(private val activity: RechargeMyBuffActivity) : (Boolean) -> Unit {

    /**
     * Exactly one method shows as checked; 0 is View.VISIBLE and 8 is View.GONE, so the hidden
     * icon takes no space.
     */
    override fun invoke(wechatSelected: Boolean) {
        val wechatBackground = if (wechatSelected) R.drawable.shape_my_buff_pay_method_checked
        else R.drawable.shape_my_buff_pay_method_uncheck
        activity.binding.clWechat.setBackgroundResource(wechatBackground)
        activity.binding.ivWechatChecked.visibility = if (wechatSelected) 0 else 8
        val alipaySelected = !wechatSelected
        val alipayBackground = if (alipaySelected) R.drawable.shape_my_buff_pay_method_checked
        else R.drawable.shape_my_buff_pay_method_uncheck
        activity.binding.clAlipay.setBackgroundResource(alipayBackground)
        activity.binding.ivAlipayChecked.visibility = if (alipaySelected) 0 else 8
    }
}
