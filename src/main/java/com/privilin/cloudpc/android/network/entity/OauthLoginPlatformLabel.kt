/*
 * Holds a list of PlatformLabel entries under value, which may be empty.
 */
package com.privilin.cloudpc.android.network.entity

data class OauthLoginPlatformLabel(
    val value: List<PlatformLabel>
)
