/*
 * Immutable holder of six nullable strings for one reserved game; any may be null.
 */
package com.privilin.cloudpc.android.network.entity

data class ReservedGameInfo(
    val gameId: String?,
    val gameName: String?,
    val gameIcon: String?,
    val expectedReleaseTime: String?,
    val gameType: String?,
    val reservationTime: String?
)
