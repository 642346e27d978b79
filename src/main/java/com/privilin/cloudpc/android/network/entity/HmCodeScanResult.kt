/*
 * Holds a code scan's client type, QR code id and message, all mutable and empty by default.
 */
package com.privilin.cloudpc.android.network.entity

data class HmCodeScanResult(
    var clientType: String = "",
    var qrCodeId: String = "",
    var scannedMsg: String = ""
)
