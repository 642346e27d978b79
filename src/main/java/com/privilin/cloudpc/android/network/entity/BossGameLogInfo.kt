/*
 * Holds a game's id, logic id and name as nullable strings.
 */
package com.privilin.cloudpc.android.network.entity

data class BossGameLogInfo(
    val gameId: String?,
    val logicGameId: String?,
    val gameName: String?,
)
