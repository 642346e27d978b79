/*
 * Carries game and boss identifiers and names as nullable strings, and bossId defaults to "0".
 */
package com.privilin.cloudpc.android.network.entity

data class BossLogInfo(
    val gameId: String?,
    val gameName: String?,
    val logicGameId: String?,
    val bossId: String? = "0",
    val bossName: String? = "",
)
