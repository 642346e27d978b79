package com.privilin.cloudpc.android.network.entity

/**
 * periodicPay and isSelect have no defaults, so every construction must supply both.
 */
data class WeBuffCard(
    var id: Int = 0,
    var originalPrice: Int = 0,
    var price: Int = 0,
    var title: String = "",
    var width: Int = 0,
    var periodicPay: Boolean,
    var isSelect: Boolean
)
