package com.privilin.cloudpc.android.network.entity

/**
 * 倒计时信息
 */
data class RoomCountdownEvent(
    val pageId:String,
    /** 房间倒计时信息 */
    val roomCountdown: RoomCountdown?
)
