/*
 * One group member; the follow flags are Ints defaulting to 0, and only isChecked can change.
 */
package com.privilin.cloudpc.android.network.entity

data class GroupMemberItem(
    val uid: String,
    val hmUserId: Long,
    val headImgUrl: String? = null,
    val nickname: String,

    val signature: String? = null,
    val isFollowed: Int = 0,
    val isFollowing: Int = 0,
    var isChecked: Boolean = false
)
