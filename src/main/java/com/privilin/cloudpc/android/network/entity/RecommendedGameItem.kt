/*
 * Holds a recommended-game record parsed from JSON, plus extension functions that merge its
 * duplicate fields into single values. Blank strings count as missing, so each resolver falls
 * through to the next non-blank field. The numeric cloud id prefers a positive computer_id and
 * otherwise parses the resolved game id. The play type is classified from the channel and client
 * type text.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class RecommendedGameItem(
    val id: String? = null,
    val name: String? = null,
    val channel: String? = null,
    @SerializedName("client_type")
    val clientType: String? = null,
    val reason: String? = null,
    @SerializedName("game_tags")
    val gameTags: List<RecommendedGameTag>? = null,
    val description: String? = null,
    @SerializedName("cover_image")
    val coverImage: String? = null,
    @SerializedName("computer_id")
    val computerId: Long? = null,
    @SerializedName("platform_name")
    val platformName: String? = null,
    @SerializedName("game_icon")
    val gameIcon: String? = null,
    val reply: String? = null,
    val tag: String? = null,
    @SerializedName("game_category")
    val gameCategory: List<RecommendedGameCategory>? = null,
    @SerializedName("game_image")
    val gameImage: String? = null,
    @SerializedName("game_id")
    val gameId: String? = null,
    @SerializedName("game_name")
    val gameName: String? = null,
)

/** 名字优先；仅 `game_name` 时取该字段；两者都无则 null。 */
fun RecommendedGameItem.getResolvedName(): String? =
    name?.takeIf { it.isNotBlank() } ?: gameName?.takeIf { it.isNotBlank() }

/**
 * The cover falls back from cover_image to game_image.
 */
fun RecommendedGameItem.getResolvedCoverImage(): String? =
    coverImage?.takeIf { it.isNotBlank() } ?: gameImage?.takeIf { it.isNotBlank() }

/**
 * Only reason is used here; the description field is never read.
 */
fun RecommendedGameItem.getResolvedDescription(): String? =
    reason?.takeIf { it.isNotBlank() }

/** 游戏 id：优先硬字段 `id`，否则 `game_id`。 */
fun RecommendedGameItem.getResolvedGameId(): String? =
    id?.takeIf { it.isNotBlank() } ?: gameId?.takeIf { it.isNotBlank() }

/** 优先大于 0 的 `computer_id`，否则将解析出的游戏 id 尝试数字化。 */
fun RecommendedGameItem.getResolvedCloudComputerIdLong(): Long? =
    computerId?.takeIf { it > 0 } ?: getResolvedGameIdLong()

/**
 * For example, "123" parses directly, while "123.0" fails toLongOrNull and goes through Double to
 * give 123.
 */
fun RecommendedGameItem.getResolvedGameIdLong(): Long? =
    getResolvedGameId()?.let { toNumericLongOrNull(it) }

/**
 * The Double path truncates fractions, so "12.9" becomes 12; non-numeric text gives null.
 */
private fun toNumericLongOrNull(s: String): Long? =
    s.toLongOrNull() ?: s.toDoubleOrNull()?.toLong()

fun RecommendedGameItem.getResolvedPlayType(): String {
    // Channel and client type are joined with no separator, and null parts are skipped.
    val wide = buildString {
        channel?.let { append(it) }
        clientType?.let { append(it) }
    }
    // Locale.ROOT keeps the uppercasing the same whatever the device locale.
    val s = wide.uppercase(Locale.ROOT)
    return when {
        // ARM or MOBILE is checked first, so "MOBILE_COMPUTER" yields ARM_GAME; no match,
        // including both parts null, yields X86_GAME.
        s.contains("ARM") || s.contains("MOBILE") -> "ARM_GAME"
        s.contains("COMPUTER") -> "COMPUTER"
        else -> "X86_GAME"
    }
}

/**
 * The icon falls back through game_icon, then cover_image, then game_image.
 */
fun RecommendedGameItem.getResolvedGameIcon(): String? =
    gameIcon?.takeIf { it.isNotBlank() } ?: coverImage?.takeIf { it.isNotBlank() } ?: gameImage?.takeIf { it.isNotBlank() }

/**
 * Tags with null or blank names are dropped and the rest are joined, so ["RPG", "", "Action"]
 * gives "RPG · Action"; an empty result gives null.
 */
fun RecommendedGameItem.getResolvedCategoryText(): String? =
    gameTags?.mapNotNull { it.name?.takeIf { n -> n.isNotBlank() } }?.joinToString(" · ")?.takeIf { it.isNotBlank() }

/** 用于有无内容判定 */
fun RecommendedGameItem.hasGameData(): Boolean =
    !getResolvedGameId().isNullOrBlank() || !getResolvedName().isNullOrBlank()
