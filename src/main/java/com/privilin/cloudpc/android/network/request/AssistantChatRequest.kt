/*
 * Assistant chat body; Gson writes the user, client type, version and session fields under
 * snake_case keys, and the other fields by property name.
 */
package com.privilin.cloudpc.android.network.request

import app.event.AppInfo
import com.google.gson.annotations.SerializedName

data class AssistantChatRequest(
    @SerializedName("user_id")   val userId: Long,
    val message: String,
    val channel: String,
    @SerializedName("client_type")   val clientType: String,
    @SerializedName("client_version") val clientVersion: String,
    @SerializedName("new_session")   val newSession: Boolean = false
) {
    companion object {
        /**
         * Fills the user, channel, client type and version from current app state, so callers
         * supply only the message text and the new-session flag.
         */
        fun create(message: String, newSession: Boolean = false) =
            AssistantChatRequest(
                userId = AiAssistantClientInfo.userId(),
                message = message,
                channel = AiAssistantClientInfo.channel(),
                clientType = AppInfo.clientType,
                clientVersion = AiAssistantClientInfo.appVersion(),
                newSession = newSession
            )
    }
}
