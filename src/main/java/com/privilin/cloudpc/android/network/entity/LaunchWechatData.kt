/*
 * Carries three required, non-null strings: appId, userName and scene.
 */
package com.privilin.cloudpc.android.network.entity

data class LaunchWechatData(
    val appId: String,
    val userName: String,
    val scene: String
    )
