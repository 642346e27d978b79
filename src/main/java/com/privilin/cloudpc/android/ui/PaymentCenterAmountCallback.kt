/*
 * Forwards each origin price it receives to the activity's updateOriginalPrice.
 */
package com.privilin.cloudpc.android.ui

class PaymentCenterAmountCallback(private val activity: PaymentCenterActivity) :
    Function1<Long, Unit> {
    override fun invoke(originPrice: Long) {
        activity.updateOriginalPrice(originPrice)
    }

}
