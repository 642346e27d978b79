/*
 * Body for opening a new assistant session, carrying only the current user's id under user_id.
 */
package com.privilin.cloudpc.android.network.request

import com.google.gson.annotations.SerializedName

data class AssistantNewSessionRequest(
    @SerializedName("user_id") val userId: Long
) {
    companion object {
        fun create() = AssistantNewSessionRequest(
            userId = AiAssistantClientInfo.userId()
        )
    }
}
