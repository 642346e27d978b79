/*
 * Request body carrying cid and ctoken, both defaulting to empty strings, for shutdown.
 */
package com.privilin.cloudpc.android.network.request

data class ShutdownRequest(
    val cid: String? = "",
    val ctoken: String? = ""
) : BaseRequest()
