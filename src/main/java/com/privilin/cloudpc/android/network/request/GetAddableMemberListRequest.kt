/*
 * Carries only a required groupId, as a BaseRequest subclass.
 */
package com.privilin.cloudpc.android.network.request

data class GetAddableMemberListRequest(
    val groupId: String
) : BaseRequest()
