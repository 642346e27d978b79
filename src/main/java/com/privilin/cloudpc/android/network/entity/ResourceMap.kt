/*
 * Holds three optional string values, any of which may be null.
 */
package com.privilin.cloudpc.android.network.entity

data class ResourceMap(
    val cloud_game_icon: String?,
    val cloud_game_cover: String?,
    val cloud_game_cover_sq: String?,
)
