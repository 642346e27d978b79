/*
 * Wraps WeBuffCommand entries with code and msg; commands defaults to null, so readers must handle
 * null.
 */
package com.privilin.cloudpc.android.network.entity

data class WeBuffCmdList(
    var commands: List<WeBuffCommand>? = null,
    var code: Int? = 0,
    var msg: String? = ""
)
