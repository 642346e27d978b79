/*
 * Moderation payload where audit name, content type and content are required and sender and
 * receiver are optional.
 */
package com.privilin.cloudpc.android.network.request

data class ContentModerationRequest(
    var AuditName: String, // 审核名称
    var ContentType: String, // 内容类型
    var Content: String, // 内容
    var ExtSender: String? = null, // 发送者
    var ExtReceiver: String? = null // 接收方
)
