/*
 * Label plus a mutable type defaulting to 0; unlike most requests here, it does not extend
 * BaseRequest.
 */
package com.privilin.cloudpc.android.network.request

data class GetConfigOneRequest(
    val label: String,
    var type: Int = 0
)
