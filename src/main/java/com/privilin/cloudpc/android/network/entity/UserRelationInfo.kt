/*
 * Carries three nullable Int relation flags; each defaults to null.
 */
package com.privilin.cloudpc.android.network.entity

data class UserRelationInfo(
    val isFollowed: Int?=null,
    val isFollowing: Int?=null,
    val isFreeze:Int?=null
)
