/*
 * Carries the optional fields for creating a room; each one defaults to null.
 */
package com.privilin.cloudpc.android.network.request

data class CreateRoomRequest(
    val computerId: Int? = null,
    val name: String? = null,
    val password: String? = null,
    val resolution: String? = null
) : BaseRequest()
