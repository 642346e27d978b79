/*
 * Holds an app id, user name and path, all required and non-null.
 */
package com.privilin.cloudpc.android.network.entity

data class ShareWechatData(
    val appId: String,
    val userName: String,
    val path: String,
)
