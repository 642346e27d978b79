/*
 * Carries only a required uid, as a BaseRequest subclass.
 */
package com.privilin.cloudpc.android.network.request

data class FollowUserRequest(
    val uid: String
) : BaseRequest()
