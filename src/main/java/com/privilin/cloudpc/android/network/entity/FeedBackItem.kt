/*
 * Holds one feedback entry with contact details, images and its replies; every field is nullable.
 */
package com.privilin.cloudpc.android.network.entity

data class FeedBackItem(
    var id: Int?,
    var createTime: String?,
    var createTs: Double?,
    var content: String?,
    var images: List<String>?,
    var status: String?,
    var phone: String?,
    var email: String?,
    var type: String?,
    var replyRespList: List<FeedBackReply>?
)
