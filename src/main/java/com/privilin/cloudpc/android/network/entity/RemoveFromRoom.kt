/*
 * Event data for removing a user from a room, with room, user, operator and owner ids and names.
 */
package com.privilin.cloudpc.android.network.entity

data class RemoveFromRoom(
    var roomId: Long,
    var userId: Long,
    var operateUserId: Long,
    var userName: String,
    var ownerId: Long,
    var clientTypes: MutableMap<String, String> = HashMap(),
    var ownerName: String,
) : IMEventInfo()
