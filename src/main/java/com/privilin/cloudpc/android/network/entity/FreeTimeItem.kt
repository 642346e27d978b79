package com.privilin.cloudpc.android.network.entity

/**
 * One free-time order row: when it was received and expires, what it was for, its value text and
 * order number.
 */
data class FreeTimeItem(
    var createTime: Long? = null,
    var expireTime: Long? = null,
    var bizTypeDesc: String? = null,
    var valueDesc: String? = null,
    var orderNo: String? = null,
)
