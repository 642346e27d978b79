/*
 * Shows a price in MyBuffActivity's pay amount text, as a span built by
 * FormatUtils.buildPriceSpan.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.FormatUtils

class SetBuffTextLambda(
    private val activity: MyBuffActivity
) : (Long) -> Unit {

    override fun invoke(price: Long) {
        val buffPrice = FormatUtils.buildPriceSpan(20, 12, price)
        activity.binding.payNumText.text = buffPrice
    }
}
