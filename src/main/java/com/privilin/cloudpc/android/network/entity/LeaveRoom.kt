/*
 * Event record fixed to the LEAVE_ROOM code of IMEvent. Every property is mutable and has a
 * default, so it can be built with no arguments.
 */
package com.privilin.cloudpc.android.network.entity

data class LeaveRoom(
    var roomId: Long = 0,
    var userId: Long = 0,
    var userName: String? = null,
    var clientTypes: Map<String, String> = HashMap(),
    var operateUserId: Long = 0,
    var ownerId: Long = 0,
    var ownerName: String? = null
) : IMEventInfo(IMEvent.LEAVE_ROOM.code)
