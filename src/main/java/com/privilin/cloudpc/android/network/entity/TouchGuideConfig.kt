/*
 * Serializable holder for a touch-guide video URL, which defaults to empty.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class TouchGuideConfig(
    val videoUrl: String = ""
):Serializable
