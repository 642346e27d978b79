/*
 * Holds one game entry with display, platform and play-count fields.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * Only gameCornerMark has a default, so every other field must be supplied; id, name, gameType,
 * iconNameUrlMap, playType and count accept null.
 */
data class SearchGameItem(
    val resultType: String,
    val id: Int?,
    val name: String?,
    val isSameScreenGame:Boolean,
    val logicGameId:Long,
    val gameCoverImage: String,
    val gameIcon: String,
    val gameType: String?,
    val gamePlatformInfo: GamePlatformInfoResult,
    val isJoGame: Boolean,
    val iconNameUrlMap: IconNameUrlMap?,
    val status:String,
    val label:String,
    val playType:Int?,
    val count:Int?,
    val gameCornerMark:String? = "",
)
