/*
 * Forwards each received price to PaymentCenterActivity.updateOriginalPrice unchanged.
 */
package com.privilin.cloudpc.android.ui

class PaymentCenterLongHandler(private val activity: PaymentCenterActivity) : (Long) -> Unit {

    override fun invoke(price: Long) {
        activity.updateOriginalPrice(price)
    }
}
