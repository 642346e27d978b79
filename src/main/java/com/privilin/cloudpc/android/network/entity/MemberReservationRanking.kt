/*
 * Pairs a nullable code with a nullable ranking id that defaults to 0.
 */
package com.privilin.cloudpc.android.network.entity

data class MemberReservationRanking(
    val code: String? = null,
    val rankingId: Int? = 0
)
