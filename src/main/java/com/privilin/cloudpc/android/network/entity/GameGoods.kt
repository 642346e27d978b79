/*
 * Mutable order record; every field, including totalFee and monetaryUnit, is a non-null String.
 */
package com.privilin.cloudpc.android.network.entity

data class GameGoods(
    var userId: String,
    var orderId: String,
    var productId: String,
    var subject: String,
    var body: String,
    var totalFee: String,
    var monetaryUnit: String,
    var extraData: String
)
