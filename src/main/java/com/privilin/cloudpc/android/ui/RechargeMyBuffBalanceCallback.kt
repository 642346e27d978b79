/*
 * Renders a total amount into tvPay as a price span. It uses size 24 on pads and 20 otherwise, and
 * passes the same size for both size arguments.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class RechargeMyBuffBalanceCallback(private val activity: RechargeMyBuffActivity) :
    Function1<Long, Unit> {

    override fun invoke(totalAmount: Long) {
        val amountTextSize = if (AppDeviceUtils.isPad) 24 else 20
        with(activity.mBinding) {
            tvPay.text = FormatUtils.buildPriceSpan(amountTextSize, amountTextSize, totalAmount)
        }
    }

}
