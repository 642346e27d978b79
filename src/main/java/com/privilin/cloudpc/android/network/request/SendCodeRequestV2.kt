/*
 * Request body for sending a code, with a captcha key and code filled in by default.
 */
package com.privilin.cloudpc.android.network.request

import com.blankj.utilcode.util.EncryptUtils


data class SendCodeRequestV2(
    val did: String? = null,
    val phone: String? = null,
    val captchaKey: String = "CC" + System.currentTimeMillis(),
    val captchaCode: String? = EncryptUtils.encryptMD5ToString(captchaKey + "YOUR_CAPTCHA_SALT")
)
