/*
 * Request naming the room and the user to remove; both ids default to 0.
 */
package com.privilin.cloudpc.android.network.request

data class RemoveUserRequest(
    val roomId: Long = 0,
    val userId: Long = 0
) : BaseRequest()
