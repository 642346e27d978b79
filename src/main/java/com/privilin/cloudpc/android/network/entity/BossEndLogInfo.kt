/*
 * Pairs game and boss ids and names with type and cid, every field a nullable String.
 */
package com.privilin.cloudpc.android.network.entity

data class BossEndLogInfo(
    val gameId: String?,
    val gameName: String?,
    val logicGameId: String?,
    val bossId: String?,
    val bossName: String?,
    val type: String?,
    val cid: String?,
)
