package com.privilin.cloudpc.android.network.request

/**
 * 检查App版本
 */
data class CheckAppVersionRequest(
    val clientType: String? = null,
    val promChannel: String? = null,
    val versionCode: Int? = null,
)
