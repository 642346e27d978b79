/*
 * Holds a nullable token, qrcodeId and allowLogin flag, each null unless the caller passes a
 * value.
 */
package com.privilin.cloudpc.android.network.request

data class QrcodeSureRequest(
    val token: String? = null,
    val qrcodeId: String? = null,
    val allowLogin: Boolean? = null,
): BaseRequest()
