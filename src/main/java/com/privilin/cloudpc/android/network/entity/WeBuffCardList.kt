/*
 * Wraps WeBuffCard entries with code and msg; cards defaults to an empty list.
 */
package com.privilin.cloudpc.android.network.entity

data class WeBuffCardList(
    var cards: List<WeBuffCard> = mutableListOf(),
    var code: Int? = 0,
    var msg: String? = ""
)
