package com.privilin.cloudpc.android.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The payment centre's pending payment: where the order comes from and the price chosen for it.
 */
class PaymentViewModel : ViewModel() {

    /** The pay source (a WindowConstants.FROM_* value) sent with the order. */
    var orderFrom: Int = 0

    /** The price, in cents, of the card chosen for payment. */
    val selectedPrice = MutableLiveData<Int>()

    fun selectPriceType(price: Int) {
        selectedPrice.value = price
    }
}
