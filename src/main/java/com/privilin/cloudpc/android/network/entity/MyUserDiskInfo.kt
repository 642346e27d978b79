/*
 * Holds one user disk's details; only enable has no default and must be passed, and only
 * failReason may be null.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class MyUserDiskInfo(
    var volume: Int = 0,
    var type: Int = 0,
    var expireTime: String = "",
    var deleteTime: String = "",
    var regionName: String = "",
    var status: Int = 0,
    var tipDays: Int = 0,
    var enable: Boolean,
    var priClearStatus: Int = 0,
    var failReason: String? = null
) : Serializable
