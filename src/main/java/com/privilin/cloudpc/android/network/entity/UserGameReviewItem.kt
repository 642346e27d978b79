/*
 * Holds one of a user's game reviews as parsed by Gson, with nullable times, counts and text for
 * fields the payload may leave out.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserGameReviewItem(
    val reviewId: Long,
    val logicGameId: Long,
    val gameName: String,
    val gameIcon: String,
    val recommendation: Boolean,
    val playTime: Double?,
    val evaluationTime: Double?,
    val publishTime: Long,
    val reviewContent: String?,
    val reviewType: String?,
    val reviewTypeName: String?,
    val helpfulCount: Int?,
    val notHelpfulCount: Int?,
    val commentCount: Int?,
    @SerializedName("likeStatus")
    val likeStatus: Int? = null
) : Serializable {
    /**
     * Falls back to 2 when likeStatus is null, so callers always get a non-null Int; a review sent
     * without likeStatus reads as 2.
     */
    val likeStatusValue: Int
        get() = likeStatus ?: 2
}
