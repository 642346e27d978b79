package com.privilin.cloudpc.android.network.entity

/*
游戏支持的平台信息
*/
data class GamePlatformInfo(
    val id: Int,
    val name: String,
    val iconUrl: String?
)
