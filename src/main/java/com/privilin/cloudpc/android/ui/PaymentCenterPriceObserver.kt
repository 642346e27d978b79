/*
 * Forwards each observed non-null price straight to the payment center activity's updatePrice,
 * with no formatting of its own.
 */
package com.privilin.cloudpc.android.ui

class PaymentCenterPriceObserver(private val activity: PaymentCenterActivity) :
    Function1<Long, Unit> {
    override fun invoke(price: Long) {
        activity.updatePrice(price)
    }
}
