/*
 * Gson-mapped record of one social message; review, comment, vote and game fields are optional,
 * and the derived date properties choose between the vote and comment values.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class SocialMessageInfo(
    @SerializedName("reviewId")
    val reviewId: Long? = null,
    @SerializedName("commentId")
    val commentId: Long? = null,
    @SerializedName("uid")
    val uid: String,
    @SerializedName("hmUserId")
    val hmUserId: Long,
    @SerializedName("headImgUrl")
    val headImgUrl: String,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("isSocialRead")
    var isSocialRead: Boolean? = null,
    @SerializedName("gameImageUrl")
    val gameImageUrl: String? = null,
    @SerializedName("logicGameId")
    val logicGameId: Long? = null,
    @SerializedName("userId")
    val userId: Int? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("voteDate")
    val voteDate: String? = null,
    @SerializedName("voteDateStr")
    val voteDateStr: String? = null,
    @SerializedName("commentDate")
    val commentDate: String? = null,
    @SerializedName("commentDateStr")
    val commentDateStr: String? = null
) {
    /**
     * Falls back to commentDate only when voteDate is null, so an item with both reports the vote
     * date and one with neither gives null.
     */
    val date get() = voteDate ?: commentDate
    /**
     * Same precedence for the formatted strings: an empty voteDateStr still wins, because only
     * null triggers the fallback.
     */
    val dateStr get() = voteDateStr ?: commentDateStr
}
