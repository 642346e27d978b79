/*
 * Holds game details for comments, every field nullable; SerializedName pins each JSON key, so
 * renaming a property keeps its key.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class CommentGameInfo(
    @SerializedName("gameIcon")
    val gameIcon: String?,
    @SerializedName("gameName")
    val gameName: String?,
    @SerializedName("gameNameEn")
    val gameNameEn: String?,
    @SerializedName("logicGameId")
    val logicGameId: Long?
)
