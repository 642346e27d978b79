/*
 * Carries only an optional QR code id, which is null unless the caller gives one.
 */
package com.privilin.cloudpc.android.network.request

data class HmQrcodeScanRequest(
    val qrCodeId: String? = null,
) : BaseRequest()
