/*
 * Mutable Serializable count and last-entry fields, each nullable and defaulting to null.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class OfficialMessageInfo(
    var count:Int? =null,
    var lastDesc:String?=null,
    var lastDate:String?=null,
    var lastDateStr:String?=null,
) :Serializable
