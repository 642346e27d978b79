package com.privilin.cloudpc.android.network.assistant

import util.Md5Utils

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
        return Md5Utils.md5(raw).lowercase()
    }
}
