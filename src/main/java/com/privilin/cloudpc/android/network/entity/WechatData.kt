/*
 * Holds seven immutable strings with no defaults, such as appid, prepayId and sign, all required
 * at construction.
 */
package com.privilin.cloudpc.android.network.entity

data class WechatData(
    val appid: String,
    val nonceStr: String,
    val packageVal: String,
    val partnerId: String,
    val prepayId: String,
    val sign: String,
    val timestamp: String
)
