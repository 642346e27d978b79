/*
 * Serializable config holding one video URL, an empty string when not given.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class OperationGuideConfig(
    val videoUrl:String=""
): Serializable
