/*
 * Carries three nullable strings: a game id, a room id and a title.
 */
package com.privilin.cloudpc.android.network.entity

data class RoomListLogData(
    val gameid: String?,
    val roomid: String?,
    val title: String?
)
