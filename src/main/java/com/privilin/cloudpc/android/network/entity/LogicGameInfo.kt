/*
 * Holds one game's descriptive, image, tag, platform and recommendation details.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * tags, resources, platforms, playType and count may be null; isSameScreenGame defaults to false
 * and the three recommend/corner fields default to an empty string only when a constructor call
 * omits them, so each can still hold null.
 */
data class LogicGameInfo(
    val gameId: String,
    val name: String,
    val description: String,
    val coverImage: String?,
    val iconImage: String,
    val releaseDate: String,
    val publisher: String,
    val basicTag: String,
    val gameplayTag: String,
    val rankingTag: String,
    val tags: List<GameTagInfo>?,
    val resources: List<LogicGameResources>?,
    val platforms: List<PlatformInfo>?,
    val isSameScreenGame: Boolean? = false,
    val logicGameId: Long,
    val gameIcon: String,
    val gameCoverImage: String,
    val playTypeTag: String,
    val playType: Int?, //游戏游玩方式
    val count: Int?,
    val recommendReason: String, //推荐理由
    val recommendTag: String, //推荐理由标签
    val recommendCoverVideo: String? = "", //封面视频
    val recommendCoverImage: String? = "", //封面图片
    val gameCornerMark: String? = "", //游戏角标
)
