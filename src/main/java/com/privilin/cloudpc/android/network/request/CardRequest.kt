/*
 * Wraps a product type, with named codes for duration and unlimited cards.
 */
package com.privilin.cloudpc.android.network.request

data class CardRequest(val productType: Int) {


    companion object CardType {

        const val DURATION_CARD = 8
        const val UNLIMITED_CARD = 9

    }

}
