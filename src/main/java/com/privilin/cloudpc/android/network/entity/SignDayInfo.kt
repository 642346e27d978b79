/*
 * Carries one day's sign-in entry; every field is nullable but defaults to zero, false or an empty
 * string.
 */
package com.privilin.cloudpc.android.network.entity

data class SignDayInfo(
    var accGiftCoinNum: Long? = 0,
    var coinNum: Long? = 0,
    var conGiftCoinNum: Long? = 0,
    var durationDays: Int? = 0,
    var date: String? = "",
    var offSign: Boolean? = false,
    var signed: Boolean? = false,
    var currentTime: String? = ""
)
