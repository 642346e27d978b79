/*
 * Holds one friend entry parsed by Gson, where custom adapters turn the two follow flags into 0/1
 * ints and the new marker into a nullable Boolean.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.JsonAdapter

/**
 * effectiveSocialUid returns uid when it is non-empty, otherwise hmUserId in decimal; for example,
 * an empty uid with hmUserId 42 gives "42".
 */
data class FriendInfo(
    val id: String? = null,
    val uid: String,
    val hmUserId: Long,
    val headImgUrl: String,
    val nickname: String,
    val signature: String? = null,
    @JsonAdapter(SocialFlagIntJsonAdapter::class)
    val isFollowed: Int,   // 对方是否关注你（绿点 0/1）
    @JsonAdapter(SocialFlagIntJsonAdapter::class)
    val isFollowing: Int,  // 你是否关注了对方（关注页用）
    val followedDate: String? = null,
    val followedDateStr: String? = null,
    @JsonAdapter(BooleanFromZeroOneJsonAdapter::class)
    var isNew: Boolean? = false,
    /** 0:无互相, 1:对方关注我, 2:我关注对方, 3:互相关注 */
    var isMutual: Int = 0
) {
    /** uid 为空时回退为十进制的 hmUserId */
    fun effectiveSocialUid(): String = if (uid.isNotEmpty()) uid else hmUserId.toString()
}
