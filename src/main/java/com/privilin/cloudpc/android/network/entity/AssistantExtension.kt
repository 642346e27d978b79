/*
 * Gson-mapped assistant extension whose usageQuota builds an AssistantUsageQuota only from a
 * payload tagged "usage", returning null otherwise.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class AssistantExtension(
    @SerializedName("content_type")
    val contentType: String? = null,
    val payload: AssistantExtensionPayload? = null,
) {
    fun usageQuota(): AssistantUsageQuota? {
        // Null also results when payload, usedTimes or totalTimes is missing, while the last two
        // quota fields may stay null.
        if (contentType != "usage") return null
        val p = payload ?: return null
        val used = p.usedTimes ?: return null
        val total = p.totalTimes ?: return null
        return AssistantUsageQuota(
            used,
            total,
            p.membershipMaxTimes,
            p.remainAskTime,
        )
    }
}
