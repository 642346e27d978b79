package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 *  包名：com.privilin.cloudpc.android.network.entity
 */
data class PlatformAccount(
    var code: String? = null,
    var name: String?= null,
    var iconUrl: String?= null,
    var darkIconUrl: String?= null
): Serializable
