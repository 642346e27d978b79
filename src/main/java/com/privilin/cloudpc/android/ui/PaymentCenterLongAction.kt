/*
 * Passes a time value on to PaymentCenterActivity.updatePrice.
 */
package com.privilin.cloudpc.android.ui

class PaymentCenterLongAction(private val activity: PaymentCenterActivity) : (Long) -> Unit {
    override fun invoke(postTime: Long) {
        activity.updatePrice(postTime)
    }
}
