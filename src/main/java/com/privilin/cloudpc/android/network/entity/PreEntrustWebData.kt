/*
 * Immutable data holding two required ids, with the miniprogram username and path optional,
 * defaulting to null.
 */
package com.privilin.cloudpc.android.network.entity

data class PreEntrustWebData(
    val preEntrustWebId: String,
    val appId: String,
    val miniprogramUsername: String? = null,
    val miniprogramPath: String? = null
)
