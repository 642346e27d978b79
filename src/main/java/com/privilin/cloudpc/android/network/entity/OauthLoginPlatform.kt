/*
 * Holds one OauthLoginPlatformLabel, whose value list carries PlatformLabel entries.
 */
package com.privilin.cloudpc.android.network.entity

data class OauthLoginPlatform(val oauthLoginPlatformLabel:OauthLoginPlatformLabel)
