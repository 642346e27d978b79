/*
 * Keeps the two payment-method rows in step with one flag. True highlights clWechat and shows its
 * check mark, and false highlights clAlipay instead, so exactly one row appears selected.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.mobile.R

class CloudDriveCheckObserver(private val activity: CloudDriveActivity) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        activity.binding.clWechat.setBackgroundResource(
            if (checked) R.drawable.shape_my_buff_pay_method_checked
            else R.drawable.shape_my_buff_pay_method_uncheck
        )
        activity.binding.ivWechatChecked.visibility = if (checked) View.VISIBLE else View.GONE
        // The Alipay row always takes the opposite state of the flag.
        val alipayChecked = !checked
        activity.binding.clAlipay.setBackgroundResource(
            if (alipayChecked) R.drawable.shape_my_buff_pay_method_checked
            else R.drawable.shape_my_buff_pay_method_uncheck
        )
        activity.binding.ivAlpayChecked.visibility = if (alipayChecked) View.VISIBLE else View.GONE
    }
}
