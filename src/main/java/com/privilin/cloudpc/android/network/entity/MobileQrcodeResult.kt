/*
 * Pairs a QR code string with its ID, both defaulting to empty strings.
 */
package com.privilin.cloudpc.android.network.entity

data class MobileQrcodeResult(var qrcode: String = "", var qrcodeId: String = "") {
    override fun toString(): String {
        return "MobileQrcodeResult(qrcode=$qrcode, qrcodeId=$qrcodeId)"
    }
}
