/*
 * Groups a sign-in summary with its per-day entries in gridList, which, unlike the other fields,
 * defaults to null.
 */
package com.privilin.cloudpc.android.network.entity

data class SignDetail(
    var content: String? = "",
    var continuousDays: Int? = 0,
    var gridList: List<SignDayInfo>? = null,
    var signInEnabled: Boolean? = false,
    var totalCoinNum: Long? = 0,
    var time: String? = "",
    var code: Int? = 0,
    var msg: String? = ""
)
