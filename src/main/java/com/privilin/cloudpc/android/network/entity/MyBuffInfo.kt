/*
 * Serializable status record where every field has a default, so it can be built with no
 * arguments.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * Each instance gets its own empty lists, and group holds Serializable MyBuffGroup entries.
 */
data class MyBuffInfo(
    var enable: Boolean? = false,
    var openGuideWindow: Boolean? = false,
    var expireTime: Long? = 0,
    var tips: String? = "",
    var uid: String? = "",
    var systemTime: Long? = 0,
    var group: MutableList<MyBuffGroup> = ArrayList(),
    var splitItemList: MutableList<String> = ArrayList()
) : Serializable
