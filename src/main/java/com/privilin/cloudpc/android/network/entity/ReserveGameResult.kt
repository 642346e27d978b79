/*
 * Immutable value holder pairing a success flag with nullable reservation details and games.
 */
package com.privilin.cloudpc.android.network.entity

data class ReserveGameResult(
    val success: Boolean,
    val reservationId: Long?,
    val message: String?,
    val reservationTime: String?,
    val reservedGames: List<ReservedGameInfo>?
)
