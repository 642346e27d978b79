/*
 * Wraps a single required card type value in a request.
 */
package com.privilin.cloudpc.android.network.request

data class CardTipsRequest(
    val cardType: Int
)
