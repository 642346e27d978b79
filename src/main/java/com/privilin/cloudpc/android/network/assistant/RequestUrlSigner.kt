package com.privilin.cloudpc.android.network.assistant

import com.blankj.utilcode.util.EncryptUtils


object RequestUrlSigner {
    // Lowercased hash of the salt, the path and the body.
    @JvmStatic
    fun buildSignedPath(path: String, bodyJson: String): String {
        val raw = buildString {
            append("YOUR_SIGNING_SALT")
            append(path)
            append("?body=")
            append(bodyJson)
        }
        return EncryptUtils.encryptMD5ToString(raw).lowercase()
    }
}
