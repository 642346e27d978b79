package com.privilin.cloudpc.android.network.entity

/**
 * 微Buff指令
 */
data class WeBuffCommand(
    var cmd: String? = "",
    var label: String? = ""
)
