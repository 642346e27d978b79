/*
 * Report request: type, target and content are required, and the target description is optional.
 */
package com.privilin.cloudpc.android.network.request

data class DenounceAddRequest(
    val type: String,
    val target: String,
    val targetDesc: String? = null,
    val content: String
) : BaseRequest()
