/*
 * Carries a room id defaulting to 0L and an optional password that is null by default.
 */
package com.privilin.cloudpc.android.network.request

data class JoinRoomRequest(
    val roomId: Long = 0L,
    val password: String? = null
) : BaseRequest()
