/*
 * Carries an optional QR code id and a confirmLogin flag that stays false unless set.
 */
package com.privilin.cloudpc.android.network.request

data class HmQrcodeConfirmRequest(
    val qrCodeId: String? = null,
    val confirmLogin: Boolean = false,
) : BaseRequest()
