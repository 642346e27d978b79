/*
 * Gson-serialized body for a recommended-game execute call, whose annotations map the camelCase
 * fields to snake_case keys such as user_id and game_id. It does not extend BaseRequest; create
 * takes only the game id and fills in the user, channel and version from AiAssistantClientInfo and
 * the client type from AppInfo.
 */
package com.privilin.cloudpc.android.network.request

import app.event.AppInfo
import com.google.gson.annotations.SerializedName

data class RecommendedGamesExecuteRequest(
    @SerializedName("user_id") val userId: String,
    @SerializedName("game_id") val gameId: String,
    val channel: String,
    @SerializedName("client_type") val clientType: String,
    @SerializedName("client_version") val clientVersion: String
) {
    companion object {
        fun create(gameId: String): RecommendedGamesExecuteRequest = RecommendedGamesExecuteRequest(
            userId = AiAssistantClientInfo.userIdString(),
            gameId = gameId,
            channel = AiAssistantClientInfo.channel(),
            clientType = AppInfo.clientType,
            clientVersion = AiAssistantClientInfo.appVersion()
        )
    }
}
