/*
 * Game comment data read by Gson: filter tags, game info, review summary and the user's own
 * review.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class GameCommentInfo(
    @SerializedName("filterTags")
    val filterTags: List<FilterTag>?,

    @SerializedName("gameInfo")
    val gameInfo: CommentGameInfo?,

    @SerializedName("reviewSummary")
    val reviewSummary: ReviewSummary?,

    @SerializedName("myReview")
    val myReview: Review?
)
