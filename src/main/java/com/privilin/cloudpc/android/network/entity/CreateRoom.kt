/*
 * Holds the result of creating a room: room id, message and user id.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * Both ids default to -1 and the message to empty when not given.
 */
data class CreateRoom(
    val roomId: Long? = -1,
    val msg: String? = "",
    val userId: Long? = -1,
) {
}
