/*
 * Gson-serialized body for fetching top recommended games, with the same fields as the execute
 * request but no game id. create takes no arguments and reads every field from
 * AiAssistantClientInfo and AppInfo each time it is called.
 */
package com.privilin.cloudpc.android.network.request

import app.event.AppInfo
import com.google.gson.annotations.SerializedName

data class RecommendedGamesTopRequest(
    @SerializedName("user_id") val userId: String,
    val channel: String,
    @SerializedName("client_type") val clientType: String,
    @SerializedName("client_version") val clientVersion: String
) {
    companion object {
        fun create(): RecommendedGamesTopRequest = RecommendedGamesTopRequest(
            userId = AiAssistantClientInfo.userIdString(),
            channel = AiAssistantClientInfo.channel(),
            clientType = AppInfo.clientType,
            clientVersion = AiAssistantClientInfo.appVersion()
        )
    }
}
