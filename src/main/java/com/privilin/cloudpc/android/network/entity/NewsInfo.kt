/*
 * Holds one news or message record with its text, schedule, read state, push flag and home-page
 * display settings.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * Every property is a var, so equals and hashCode follow current values; Java serialization fails
 * unless any non-null extension is itself serializable.
 */
data class NewsInfo(
    var id: Long, var name: String, var title: String, var type: String,
    var content: String, var isGlobal: Boolean, var startAt: String?, var expiresAt: String?,
    var imageUrl: String, var clientType: String, var channelCode: String, var isPush: Boolean,
    var link: String, var isRead: Boolean, var isMainpageShow: Boolean, var mainpageShowType: Int,
    var mainpageShowFrequency: Int, var mainpageShowImageUrl: String, var createTime: String,
    var readAt: String, var extension: Extension?, var button: String?, var msgTypeIcon: String? //图标
) : Serializable {


}
