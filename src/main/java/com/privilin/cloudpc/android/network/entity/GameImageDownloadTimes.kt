package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * 游戏图片下载信息
 */
data class GameImageDownloadTimes(
    var commonTimes: Int = 0,  // 普通用户可用次数
    var memberTimes: Map<String, Int> = mapOf() // 会员权益对应的可用次数
) : Serializable
