/*
 * Same-screen game record whose fields are all nullable except itemTypes; the last three are
 * mutable.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * pinyin, itemTypes and roomNum have defaults, so callers may leave them out.
 */
data class SameScreenGameInfo(
    val id: Int?,
    val title: String?,
    val ruleRespList: List<RuleRespTeam>?,
    val resourceMap: ResourceMapTeam?,
    val playerNum: Int?,   //父房间的当前在房人数
    val minPlayerNum: Int?,  //游戏小房间默认人数
    val maxPlayerNum: Int?,  //游戏父房间总人数
    val pkg: String?,
    var pinyin: String? = null,
    var itemTypes: Int = 1,
    var roomNum: Int? = 0,
)
