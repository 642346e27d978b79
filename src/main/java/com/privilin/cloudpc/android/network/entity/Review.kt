/*
 * Holds one review as Gson parses it from JSON. Each annotated field is bound to its named JSON
 * key, and isMember, membershipLevel, membershipName and commentType are bound under their own
 * property names. The var fields, such as the counts, reviewContent and likeStatus, can be
 * reassigned after parsing, and likeStatus has a fallback accessor.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter is nullable, so callers must handle any field being absent from the
 * response.
 */
data class Review(
    @SerializedName("commentCount")
    var commentCount: Int?,

    @SerializedName("evaluationTime")
    val evaluationTime: Double?,

    @SerializedName("playTime")
    val playTime: Double?,

    @SerializedName("helpfulCount")
    var helpfulCount: Int?,

    @SerializedName("isMyReview")
    val isMyReview: Int?,

    @SerializedName("isSteamUser")
    val isSteamUser: Int?,

    @SerializedName("notHelpfulCount")
    var notHelpfulCount: Int?,

    @SerializedName("publishTime")
    val publishTime: Long?,

    @SerializedName("publishTimeText")
    val publishTimeText: String?,

    @SerializedName("recommendation")
    val recommendation: Int?,

    @SerializedName("reviewContent")
    var reviewContent: String?,

    @SerializedName("reviewContentPreview")
    val reviewContentPreview: String?,

    @SerializedName("reviewId")
    val reviewId: String?,

    @SerializedName("reviewType")
    val reviewType: Int?,

    @SerializedName("userAvatar")
    val userAvatar: String?,

    @SerializedName("userName")
    val userName: String?,

    val isMember: Int?,

    val membershipLevel: String?,

    val membershipName: String?,

    val commentType: Int?,

    @SerializedName("likeStatus")
    var likeStatus: Int? = null,

    @SerializedName("uid")
    val uid: String?
) {
    /**
     * Reads likeStatus with a fallback: null yields 2, and a stored value such as 1 is returned
     * unchanged.
     */
    fun getLikeStatusValue(): Int {
        return likeStatus ?: 2
    }
}
