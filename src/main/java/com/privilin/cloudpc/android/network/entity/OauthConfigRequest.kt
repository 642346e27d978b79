/*
 * Request body carrying one label that defaults to oauthLoginPlatformLabel when omitted.
 */
package com.privilin.cloudpc.android.network.entity

data class OauthConfigRequest(
    val label: String = "oauthLoginPlatformLabel"
)
