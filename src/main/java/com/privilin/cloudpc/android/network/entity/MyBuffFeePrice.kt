/*
 * A product with prices, duration and group ids; duration, productName and isSelect have no
 * defaults.
 */
package com.privilin.cloudpc.android.network.entity

data class MyBuffFeePrice(
    var productId: Long=0,
    var originalPrice: Int=0,
    var price: Int=0,
    var duration: Long,
    var productName: String,
    var groupIds: MutableList<Int> = mutableListOf(),
    var isSelect: Boolean
)
