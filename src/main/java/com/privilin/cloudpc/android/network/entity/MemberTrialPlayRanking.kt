/*
 * Nullable ranking code and id; code defaults to null, rankingId to 0.
 */
package com.privilin.cloudpc.android.network.entity

data class MemberTrialPlayRanking(
    val code: String? = null,
    val rankingId: Int? = 0
)
