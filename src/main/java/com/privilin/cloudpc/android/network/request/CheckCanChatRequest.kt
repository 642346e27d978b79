/*
 * Wraps one required uid in a BaseRequest subclass.
 */
package com.privilin.cloudpc.android.network.request

data class CheckCanChatRequest(
    val uid: String
) : BaseRequest()
