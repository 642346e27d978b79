/*
 * Carries a list of sign-in day entries with its date, code and message.
 */
package com.privilin.cloudpc.android.network.entity

data class SignHistory(
    var gridList:List<SignDayInfo>?=null,
    var month:Int?=0,
    var year:Int?=0,
    var day:Int?=0,
    var code:Int?=0,
    var msg:String?="",
)
