/*
 * Request body with one id, which defaults to zero when omitted.
 */
package com.privilin.cloudpc.android.network.request

data class RoomDetailRequest(
    val id: Long = 0
) : BaseRequest()
