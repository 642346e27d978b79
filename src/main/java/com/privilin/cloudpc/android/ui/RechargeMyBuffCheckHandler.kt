/*
 * Shows a WeChat-or-Alipay choice on RechargeMyBuffActivity's payment rows by swapping the checked
 * and unchecked background shapes and the checkmark icons' visibility.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.mobile.R

class RechargeMyBuffCheckHandler(private val activity: RechargeMyBuffActivity) : (Boolean) -> Unit {

    /**
     * Exactly one method shows as checked; the hidden icon is GONE, so it takes no space.
     */
    override fun invoke(wechatSelected: Boolean) {
        val wechatBackground = if (wechatSelected) R.drawable.shape_my_buff_pay_method_checked
        else R.drawable.shape_my_buff_pay_method_uncheck
        activity.binding.clWechat.setBackgroundResource(wechatBackground)
        activity.binding.ivWechatChecked.visibility = if (wechatSelected) View.VISIBLE else View.GONE
        // Alipay is always the opposite of WeChat, so false selects Alipay; there is no state with
        // neither selected.
        val alipaySelected = !wechatSelected
        val alipayBackground = if (alipaySelected) R.drawable.shape_my_buff_pay_method_checked
        else R.drawable.shape_my_buff_pay_method_uncheck
        activity.binding.clAlipay.setBackgroundResource(alipayBackground)
        activity.binding.ivAlipayChecked.visibility = if (alipaySelected) View.VISIBLE else View.GONE
    }
}
