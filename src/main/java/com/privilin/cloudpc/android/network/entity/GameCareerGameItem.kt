/*
 * One game's play-time figures in minutes; every field may be null.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class GameCareerGameItem(
    val logicGameId: Long?,
    val gameName: String?,
    val gameIcon: String?,
    val lastGamePlayMinutes: Double?,
    val totalGamePlayMinutes: Double?,
    val maxTotalGamePlayMinutes: Double?,
): Serializable {
    /**
     * A null id counts as 0, so only a positive id, such as 42, gives true.
     */
    val isPc: Boolean get() = (logicGameId ?: 0L) > 0L
}
