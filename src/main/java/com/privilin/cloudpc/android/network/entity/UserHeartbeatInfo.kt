/*
 * Heartbeat payload whose optional ban end time Gson reads from banEndTime or ban_end_time.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class UserHeartbeatInfo(
    @SerializedName(value = "banEndTime", alternate = ["ban_end_time"])
    val banEndTime: Long? = null
)
