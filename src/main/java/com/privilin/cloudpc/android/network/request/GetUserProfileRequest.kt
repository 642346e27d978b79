/*
 * Carries just the required uid; data class equality and copy rest on it alone.
 */
package com.privilin.cloudpc.android.network.request

data class GetUserProfileRequest(
    val uid: String,
) : BaseRequest()
