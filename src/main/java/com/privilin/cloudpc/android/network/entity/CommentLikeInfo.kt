/*
 * Holds like counts and status, all nullable; SerializedName keeps the JSON keys fixed if
 * properties are renamed.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class CommentLikeInfo(
    @SerializedName("helpfulCount")
    val helpfulCount: Int?,
    @SerializedName("notHelpfulCount")
    val notHelpfulCount: Int?,
    @SerializedName("likeStatus")
    val likeStatus: Int?
)
