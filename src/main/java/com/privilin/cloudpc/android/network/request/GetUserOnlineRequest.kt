/*
 * Carries a single required uid, with no other fields or default values.
 */
package com.privilin.cloudpc.android.network.request

data class GetUserOnlineRequest(
    val uid: String,
) : BaseRequest()
