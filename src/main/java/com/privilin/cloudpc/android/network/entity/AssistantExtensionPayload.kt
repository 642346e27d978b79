/*
 * Gson-mapped assistant payload whose gameInfo turns the untyped info field into a
 * RecommendedGameItem, first by re-serialising it through Gson and, if that yields no game data,
 * by reading known keys from a map.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName
import com.blankj.utilcode.util.GsonUtils

data class AssistantExtensionPayload(
    val type: String? = null,
    val info: Any? = null,
    val discount: AssistantDiscountInfo? = null,
    val membership: List<AssistantMembershipEntry>? = null,
    @SerializedName("duration_card")
    val durationCard: List<AssistantDurationCardEntry>? = null,
    @SerializedName("used_times")
    val usedTimes: Long? = null,
    @SerializedName("total_times")
    val totalTimes: Long? = null,
    @SerializedName("membership_max_times")
    val membershipMaxTimes: Long? = null,
    @SerializedName("remain_ask_time")
    val remainAskTime: Long? = null,
) {
    fun gameInfo(): RecommendedGameItem? {
        if (type != "game") return null
        val raw = info ?: return null
        // Round-trips through JSON because info is held as Any, and any exception from either step
        // becomes null instead of propagating.
        val parsed = runCatching {
            GsonUtils.fromJson(GsonUtils.toJson(raw), RecommendedGameItem::class.java)
        }.getOrNull()
        if (parsed != null && parsed.hasGameData()) return parsed
        return parseGameInfoFallback(raw)
    }

    // Builds a game item from a loosely typed map when the JSON round-trip yields no game data
    private fun parseGameInfoFallback(raw: Any): RecommendedGameItem? {
        // Info that is not a map, such as a list or a string, gives null here.
        val map = raw as? Map<*, *> ?: return null
        // Absent or blank values become null, so {"name":" "} leaves name null.
        fun str(key: String): String? = map[key]?.toString()?.takeIf { it.isNotBlank() }
        val item = RecommendedGameItem(
            id = map["id"].asJsonIdString(),
            name = str("name"),
            gameId = map["game_id"].asJsonIdString(),
            gameName = str("game_name"),
        )
        // Returns null unless the built item passes hasGameData, the same test the first path
        // uses.
        return item.takeIf { it.hasGameData() }
    }
}
