package com.privilin.cloudpc.android.network.entity

/**
 * Play statistics of a ranked or played game: how it is played (playType 1 boss, 2 archive,
 * 3, 4, 5 logic game page) and the ranking value, which history lists read as epoch
 * milliseconds.
 */
data class GameStatisticsInfo(
    val logicGameId: Long? = null,
    val playType: Int? = null,
    val value: String? = null
)
