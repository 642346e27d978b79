/*
 * Carries the fields of a game-play request, each with a default, so callers pass only what they
 * need.
 */
package com.privilin.cloudpc.android.network.request

/**
 * Only roomId can be changed after construction.
 */
data class GamePlayRequest(
    val clientType: Int = 2,
    val cloudComputerId: String? = null,
    val diskId: String? = null,
    val pkg: String? = null,

    /** 搜索内容*/
    val keyword: String = "",

    /** rankingId：当前榜单项的唯一标识*/
    val rankingId: String = "",

    /**
     * 「可选参数」：userTaskId
     */
    val userTaskId: Int? = null,


    /**
     * 房间状态上报使用字段
     * */
    var roomId: Long? = null,
    )
