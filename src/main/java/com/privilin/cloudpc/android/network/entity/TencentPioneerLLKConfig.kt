/*
 * Holds three nullable live-link values, each defaulting to an empty string rather than null.
 */
package com.privilin.cloudpc.android.network.entity

data class TencentPioneerLLKConfig(
    var liveLinkPlatId: String? = "",
    var liveLinkSecKey: String? = "",
    var liveLinkSigKey: String? = ""
)
