/*
 * Carries one required uid string as a BaseRequest subclass.
 */
package com.privilin.cloudpc.android.network.request

data class MarkChatRequest(
    val uid: String
) : BaseRequest()
