/*
 * Request body whose roomId, roomName and password each default to null.
 */
package com.privilin.cloudpc.android.network.request

data class UpdateRoomRequest(
    val roomId: Long? = null,
    val roomName: String? = null,
    val password: String? = null
) : BaseRequest()
