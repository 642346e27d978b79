/*
 * Request body carrying a single required uid, with no default value.
 */
package com.privilin.cloudpc.android.network.request

data class UnfollowUserRequest(
    val uid: String
) : BaseRequest()
