/*
 * Describes one room for a log record, with its room and game ids.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * Only roomid, gameid and ifFull may be null.
 */
data class SearchRoomListLogData(
    val roomid:String?,
    val gameid:String?,
    val ifFull:Boolean?,
    val ifPrivate:Boolean,
    val status:String,
    val location:String
)
