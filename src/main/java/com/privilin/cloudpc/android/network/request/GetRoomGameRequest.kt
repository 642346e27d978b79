/*
 * Carries a type string that is "X86_GAME" unless the caller passes another value.
 */
package com.privilin.cloudpc.android.network.request

data class GetRoomGameRequest(
    val type: String = "X86_GAME",
) : BaseRequest()
