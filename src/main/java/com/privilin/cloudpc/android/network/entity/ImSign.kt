/*
 * Four mutable nullable strings with no defaults, so every argument must be passed.
 */
package com.privilin.cloudpc.android.network.entity

data class ImSign(var userSig: String?, var uid: String?, var clientSecretKey: String?, var sdkAppId: String?)
