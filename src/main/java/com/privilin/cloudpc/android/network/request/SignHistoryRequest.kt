/*
 * Request body asking for sign history up to the given toMonths string.
 */
package com.privilin.cloudpc.android.network.request

data class SignHistoryRequest(
    val toMonths: String
) : BaseRequest()
