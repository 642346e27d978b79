/*
 * Request body holding optional device id, phone number and captcha key for sending a verification
 * code.
 */
package com.privilin.cloudpc.android.network.request

data class SendCodeRequest(
    val did: String? = null,
    val phone: String? = null,
    val captchaKey: String? = null
)
