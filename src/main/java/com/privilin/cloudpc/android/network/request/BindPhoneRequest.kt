/*
 * Phone-binding request body; state, phone and smsCode each default to null.
 */
package com.privilin.cloudpc.android.network.request

data class BindPhoneRequest(
    val state: String? = null,
    val phone: String? = null,
    val smsCode: String? = null
) : BaseRequest()
