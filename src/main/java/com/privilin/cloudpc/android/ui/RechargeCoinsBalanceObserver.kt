/*
 * Shows each observed coin balance in tvPayNum as a price span built by FormatUtils with the
 * arguments 20 and 12.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.FormatUtils

/**
 * 观察余额
 */
class RechargeCoinsBalanceObserver(
    private val activity: RechargeCoinsActivity
) : Function1<Long, Unit> {

    override fun invoke(balance: Long) {
        val binding = activity.binding

        val price = FormatUtils.buildPriceSpan(20, 12, balance)
        binding.tvPayNum.text = price
    }
}
