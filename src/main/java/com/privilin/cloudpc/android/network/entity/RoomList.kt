package com.privilin.cloudpc.android.network.entity

/**
 * 房间列表
 */
data class RoomList(
    val roomId: Long,
    val roomName: String,
    val ownerId: Long,
    val ownerName: String,
    val ownerHeadUrl: String,
    val province: String,
    val status: Int,
    val resolution: String,
    val computerId: Long,
    val computerTitle: String,
    val isPrivate: Boolean,
    val isFull: Boolean,
    val computerIcons: GameImages?,
    val sameScreenInfo: SameScreenInfo?,
    val joiners: List<Joiners>?,
    val computerStatus: Int
)
