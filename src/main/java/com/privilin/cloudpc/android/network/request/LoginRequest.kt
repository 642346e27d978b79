/*
 * Phone and code pair, each nullable and null by default, extending BaseRequest.
 */
package com.privilin.cloudpc.android.network.request

data class LoginRequest(
    val phone: String? = null,
    val code: String? = null
) : BaseRequest()
