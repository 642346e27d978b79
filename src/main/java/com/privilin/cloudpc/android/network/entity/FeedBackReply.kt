/*
 * One feedback reply with text, images and linking ids; every field nullable.
 */
package com.privilin.cloudpc.android.network.entity

data class FeedBackReply(
    var id: Int?,
    var messageId: Int?,
    var parentId: Int?,
    var createTime: String?,
    var createTs: Double?,
    var content: String?,
    var images: List<String>?
)
