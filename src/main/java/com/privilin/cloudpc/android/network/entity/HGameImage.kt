/*
 * Holds one nullable cloud game icon string, which may be absent.
 */
package com.privilin.cloudpc.android.network.entity

data class HGameImage(
    val cloud_game_icon: String?,
)
