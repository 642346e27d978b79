/*
 * Holds a sign-in action's result: coin amounts, streak days, creation time, and a code with
 * message.
 */
package com.privilin.cloudpc.android.network.entity

data class SignDoBean(
    var accGiftCoinNum: Long? = 0,
    var coinNum: Long? = 0,
    var conGiftCoinNum: Long? = 0,
    var createdAt: String? = "",
    var continuousDays: Int? = 0,
    var code: Int? = 0,
    var msg: String? = "",
)
