/*
 * Carries one required uid; callers must always supply it because no default exists.
 */
package com.privilin.cloudpc.android.network.request

data class GetUserRelationRequest(
    val uid: String,
) : BaseRequest()
