/*
 * Four nullable image strings for one cloud game.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson matches the SerializedName snake_case keys, so property renames don't affect parsing.
 */
data class GameImages(
    @SerializedName("cloud_game_icon")
    val cloudGameIcon: String?,
    @SerializedName("cloud_game_cover")
    val cloudGameCover: String?,
    @SerializedName("cloud_game_13icon")
    val cloudGame13icon: String?,
    @SerializedName("cloud_game_cover_sq")
    val cloudGameCoverSq: String?
)
