package com.privilin.cloudpc.android.network.entity

/**
 * PC游戏配置
 */
data class PcGameConfig(
    val loadingTime: Long?,
    val playRequestMaxTime: Long? = 60 * 1000L //超时时间
)
