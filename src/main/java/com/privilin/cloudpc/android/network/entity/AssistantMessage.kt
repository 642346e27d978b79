/*
 * Holds one chat message parsed by Gson from snake_case keys and derives role checks, a reply card
 * type, a key for dropping duplicates and the usage quota. Each derived value reads extensions
 * through allExtensions, so the list and single forms are treated alike.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class AssistantMessage(
    val id: Long = 0,
    @SerializedName("session_id") val sessionId: Long = 0,
    @SerializedName("user_id") val userId: Long = 0,
    val role: String = "",
    val content: String? = null,
    @SerializedName("elapsed_ms") val elapsedMs: Int? = null,
    val extension: AssistantExtension? = null,
    val extensions: List<AssistantExtension>? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    /** 本地发送失败标记，不来自后端 */
    @Transient val sendFailed: Boolean = false,
) {
    fun isUser(): Boolean = role == "user"

    fun isAssistant(): Boolean = role == "assistant"

    /**
     * The list wins when it has items; an empty list falls back to the single extension.
     */
    fun allExtensions(): List<AssistantExtension> = when {
        !extensions.isNullOrEmpty() -> extensions
        extension != null -> listOf(extension)
        else -> emptyList()
    }

    /**
     * AI 回复卡片类型：
     * 1）`payload.type=game` 或带游戏详情 → game；
     * 2）带 `membership` → entitlement（权益）；
     * 3）`type=support` 或 button/link 且带服务信息 → support（客服）；
     * 其余 → else。
     */
    fun resolveAiReplyType(): String {
        if (!isAssistant()) return "else"
        // Extensions are checked in order and the first match decides; within one extension, game
        // beats entitlement, which beats support.
        for (ext in allExtensions()) {
            val p = ext.payload ?: continue
            if (p.gameInfo() != null || p.type == "game") return "game"
            if (p.membershipInfo() != null) return "entitlement"
            if (p.type == "support") return "support"
            if ((ext.contentType == "button" || ext.contentType == "link")
                && p.serviceInfo() != null
            ) {
                return "support"
            }
        }
        return "else"
    }

    /**
     * Without a server id (id 0) the key uses time, role, text and the failure flag, so a failed
     * local copy and a sent copy of the same text stay apart.
     */
    fun dedupeKey(): String = if (id != 0L) "id:$id" else "fallback:$createdAt:$role:${content.orEmpty()}:failed=$sendFailed"

    fun usageQuota(): AssistantUsageQuota? =
        allExtensions().firstNotNullOfOrNull { it.usageQuota() }
}
