/*
 * Carries the counts and official message for the message home screen. Every field is nullable, so
 * a count missing from the JSON reads as null, not zero.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MessageHomeInfo(
    var countVote: Int? = null,
    var countFollower: Int? = null,
    var countReviewComment: Int? = null,
    var officialMessage: OfficialMessageInfo? = null,
    @SerializedName("unreadTencentImMsgCount", alternate = ["unread_tencent_im_msg_count"])
    var unreadTencentImMsgCount: Int? = null
) :
    Serializable {
    override fun toString(): String {
        return "MessageHomeInfo(countVote=$countVote, countFollower=$countFollower, countReviewComment=$countReviewComment, officialMessage=$officialMessage, unreadTencentImMsgCount=$unreadTencentImMsgCount)"
    }
}
