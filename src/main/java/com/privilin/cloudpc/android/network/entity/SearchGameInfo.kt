/*
 * Game search result whose fields are all nullable; only gameCornerMark has a default, so callers
 * may leave it out.
 */
package com.privilin.cloudpc.android.network.entity

data class SearchGameInfo(
    val gameId: String?,
    val name: String?,
    val coverImage: String?,
    val iconImage: String?,
    val releaseDate: String?,
    val publisher: String?,
    val platforms: List<PlatformInfo>?,
    val gameCornerMark:String?="" //当前游戏标记
)
