/*
 * Wraps one nullable deeplink string, which defaults to empty when omitted.
 */
package com.privilin.cloudpc.android.network.entity

data class HmAppDeepLinkInfo(
    val deeplink: String? = "",
)
