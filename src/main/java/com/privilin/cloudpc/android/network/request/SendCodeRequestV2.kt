package com.privilin.cloudpc.android.network.request

import digest.Md5Utils

data class SendCodeRequestV2(
    val did: String? = null,
    val phone: String? = null,
    val captchaKey: String = "CC" + System.currentTimeMillis(),
    val captchaCode: String? = Md5Utils.md5(captchaKey + "YOUR_CAPTCHA_SALT")
)
