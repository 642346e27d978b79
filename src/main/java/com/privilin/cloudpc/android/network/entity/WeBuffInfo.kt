/*
 * Holds WeBuff user status (enable flag, guide-window flag, expiry time, tips, uid, systemTime)
 * plus code and msg; every field is nullable with a default, so any may be omitted.
 */
package com.privilin.cloudpc.android.network.entity

data class WeBuffInfo(
    var enable: Boolean? = false,           // 是否是微Buff用户
    var openGuideWindow: Boolean? = false,  // 是否打开用户指引弹窗
    var expireTime: Long? = 0,              // 服务到期时间
    var tips: String? = "",
    var uid: String? = "",

    var systemTime: Long? = 0,

    var code: Int? = 0,
    var msg: String? = ""
)
