/*
 * Passes each received id to PaymentCenterActivity.updateOriginalPrice.
 */
package com.privilin.cloudpc.android.ui

class PaymentCenterIdCallback(
    private val activity: PaymentCenterActivity
) : (Long) -> Unit {
    override fun invoke(id: Long) {
        activity.updateOriginalPrice(id)
    }
}
