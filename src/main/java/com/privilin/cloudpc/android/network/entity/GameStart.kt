package com.privilin.cloudpc.android.network.entity

/**
 * Answer of /cloud/game/into: the id of the game history record the server opened.
 */
data class GameStart(
    var gameHistoryId: Long? = null,
)
