/*
 * Carries an optional QR code ID, null by default.
 */
package com.privilin.cloudpc.android.network.request

data class CheckQrcodeRequest(
    val qrcodeId : String? = null
): BaseRequest()
