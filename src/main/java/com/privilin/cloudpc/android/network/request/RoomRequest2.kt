/*
 * Same shape as RoomDetailRequest: a single id defaulting to zero.
 */
package com.privilin.cloudpc.android.network.request

data class RoomRequest2(
    val id: Long = 0
) : BaseRequest()
