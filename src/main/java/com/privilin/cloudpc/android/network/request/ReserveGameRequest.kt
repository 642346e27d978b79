/*
 * Request body carrying a single mutable id, built on BaseRequest.
 */
package com.privilin.cloudpc.android.network.request

data class ReserveGameRequest(
    var id: Long
) : BaseRequest()
