package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 *  包名：com.privilin.cloudpc.android.network.entity
 */
data class PlatformLabel(
    val code: String ,
    val name: String ,
    val isDefault: Boolean
): Serializable
