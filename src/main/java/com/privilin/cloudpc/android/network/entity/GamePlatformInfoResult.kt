package com.privilin.cloudpc.android.network.entity

/**
 * 游戏列表-查询支持的平台结果
 */
data class GamePlatformInfoResult(
    val id: Int,
    val name: String,
    val iconUrl: String
)
