/*
 * Holds one card's id, prices, title and width; periodicPay and isSelect have no defaults and must
 * always be passed.
 */
package com.privilin.cloudpc.android.network.entity

data class WeBuffCard(
    var id: Long = 0,
    var originalPrice: Long = 0,
    var price: Long = 0,
    var title: String = "",
    var width: Int = 0,
    var periodicPay: Boolean,
    var isSelect: Boolean
)
