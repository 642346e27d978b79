/*
 * Data class of order query fields, all nullable; most strings default to empty, code defaults to
 * 0, and launchable and activationMode default to null.
 */
package com.privilin.cloudpc.android.network.entity

data class QueryOrderResult(
        var orderStatus :String? = "",
        var payTips :String? = "",
        var cdkey :String? = "",
        var logicGameId :String? = "",
        var launchable: Boolean? = null,
        var activationMode :String? = null,
        var code: Int? = 0,
        var msg :String? = ""
)
