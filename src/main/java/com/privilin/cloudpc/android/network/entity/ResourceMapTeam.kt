/*
 * Holds three string values that, unlike ResourceMap's, are declared non-null.
 */
package com.privilin.cloudpc.android.network.entity

data class ResourceMapTeam(
    val cloud_game_icon: String,
    val cloud_game_cover: String,
    val cloud_game_13icon: String,
)
