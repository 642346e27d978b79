/*
 * Lists the instant-message event types, each pairing a code string with a Chinese description;
 * fromCode maps a received code back to its constant.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * code is the only value fromCode matches on; desc is descriptive text and plays no part in
 * lookup.
 */
enum class IMEvent(
    val code: String,
    val desc: String
) {

    MASTER_CLICK_START(
        "10000", "主用户点击游戏开始按钮事件"
    ),

    /**
     * Codes do not follow declaration order: this failure event uses 10009, while the success
     * event below uses 10001.
     */
    MASTER_START_GAME_FAILED(
        "10009", "主用户游戏播流失败，更新房间状态到准备中"
    ),

    MASTER_START_GAME_SUCCESS(
        "10001", "主用户游戏播流成功，通知从用户开始播流"
    ),

    MASTER_PAUSE_GAME(
        "10002", "房间不足2人，通知主用户暂停游戏"
    ),


    MASTER_STOP_GAME(
        "10003", "主用户结束播流，通知所有人回到房间"
    ),

    SLAVE_JOINED_GAME(
        "10004", "通知房间内其他用户，从用户进入游戏"
    ),


    // =========================
    // 房间操作事件
    // =========================

    /**
     * 创建房间
     */
    CREATE_ROOM(
        "10005", "创建房间"
    ),


    /**
     * 离开房间
     */
    LEAVE_ROOM(
        "10007", "离开房间"
    ),

    /**
     * 踢出房间
     */
    REMOVE_FROM_ROOM(
        "10008", "踢出房间"
    ),

    /**
     * 加入房间
     */
    JOIN_ROOM(
        "10010",
        "加入房间",
    ),

    /**
     * 解散房间
     */
    DESTROY_ROOM(
        "10011", "解散房间"
    ),

    /**
     * 房间卡片更新
     */
    UPDATE_ROOM_CARD(
        "10012",
        "房间卡片更新"
    ),


    /**
     * 未成年人游戏时长超过限制
     */
    UNDERAGE_PLAY_TIME_OVER_LIMIT(
        "10014",
        "未成年用户游戏时长超过限制"
    ),


    // =========================
    // 频道相关
    // =========================

    /**
     * 世界频道
     */
    WORLD_ROOM(
        "20000",
        "世界频道"
    ),

    /**
     * 房间频道
     */
    NORMAL_ROOM(
        "20001",
        "房间频道"
    ),


    /**
     * 首页右上角未读消息
     */
    HOME_MSG(
        "1",
        "首页右上角未读消息"
    );

    companion object {
        fun fromCode(code: String): IMEvent? {
            // Scans every constant and compares exact strings, so an unknown code, or one with
            // extra whitespace, returns null.
            return values().find { it.code == code }
        }
    }
}
