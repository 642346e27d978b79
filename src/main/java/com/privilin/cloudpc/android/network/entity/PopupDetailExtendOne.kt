package com.privilin.cloudpc.android.network.entity

/**
 * 弹窗详情 游戏信息
 */
data class PopupDetailExtendOne(
    var gameInfo: NewsGameInfo,
)
