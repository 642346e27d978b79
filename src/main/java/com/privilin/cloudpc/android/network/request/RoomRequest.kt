/*
 * Request body holding a roomId that defaults to zero if unset.
 */
package com.privilin.cloudpc.android.network.request

data class RoomRequest(
    val roomId: Long = 0
) : BaseRequest()
