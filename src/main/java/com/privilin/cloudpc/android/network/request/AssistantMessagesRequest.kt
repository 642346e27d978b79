/*
 * Query body for fetching assistant messages; create stamps the current user, channel and client
 * type, and sends an empty date when none is given.
 */
package com.privilin.cloudpc.android.network.request

import app.event.AppInfo
import com.google.gson.annotations.SerializedName

data class AssistantMessagesRequest(
    @SerializedName("user_id")     val userId: Long,
    val date: String = "",
    val channel: String,
    @SerializedName("client_type") val clientType: String
) {
    companion object {
        fun create(date: String = "") = AssistantMessagesRequest(
            userId = AiAssistantClientInfo.userId(),
            date = date,
            channel = AiAssistantClientInfo.channel(),
            clientType = AppInfo.clientType
        )
    }
}
