/*
 * Describes a popup with client type, channel and user group lists, start and end times as
 * strings, and its detail entries.
 */
package com.privilin.cloudpc.android.network.entity

data class PopupConfig(
    val id : Long,
    val name : String,
    val popNumber: Int,
    val operateType: Int,
    val clientType : List<String>,
    val channel : List<String>,
    val userGroup : List<String>,
    val startTime: String,
    val endTime: String,
    val details : List<PopupConfigDetail>,
)
