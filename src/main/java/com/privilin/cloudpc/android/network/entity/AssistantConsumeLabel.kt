/*
 * Gson-mapped label that gives a weight plus the channel, game label and client type lists a
 * consumption rule applies to.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class AssistantConsumeLabel(
    val weight: Int? = null,
    @SerializedName("channelList")
    val channelList: List<String>? = null,
    @SerializedName("gameLabelList")
    val gameLabelList: List<String>? = null,
    @SerializedName("clientTypeList")
    val clientTypeList: List<String>? = null
)
