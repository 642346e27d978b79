package com.privilin.cloudpc.android.network.entity

/**
 * 房间倒计时信息
 */
data class RoomCountdown(
    var countdown: Long
)
