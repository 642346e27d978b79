/*
 * Describes another user: profile fields, a nullable cid, and speaking and owner flags that
 * default to false and can be changed.
 */
package com.privilin.cloudpc.android.network.entity

data class OtherPlayer (
    var iconUrl: String,
    val nickname: String,
    val uid: String,
    val userId: Long,
    val cid: Long?,
    var isSpeaking: Boolean = false,  // 是否正在语音
    var isOwner: Boolean = false,  // 是否房间拥有者
    val clientType: String = "",  // 用户端类型
)
