package com.privilin.cloudpc.android.network.entity

/**
 * 1、code：事件code
 * 2、desc：事件描述
 * 3、timestamp：时间戳
 */
open class IMEventInfo(
    var event: String = "",
    var desc: String = "",
    var code: String = "",
    var timestamp: Long = 0,
)
