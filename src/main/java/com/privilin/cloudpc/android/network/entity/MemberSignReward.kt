/*
 * Sign-in reward data with separate member and non-member sign-in lists; every field has a
 * default.
 */
package com.privilin.cloudpc.android.network.entity

data class MemberSignReward(
    val enabled: Boolean = false,
    val signedDaysCount: Long = 0,
    val isMember: Int = 0,
    val userSignIn: List<MemberSignInfo>? = null,//非会员签到
    val userSignInMember: List<MemberSignInfo>? = null,//会员签到
)
