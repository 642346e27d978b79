/*
 * Result of a QR code check; all four strings are mutable and default to empty.
 */
package com.privilin.cloudpc.android.network.entity

data class CheckQrcodeResult(
    var loginClientType: String = "",
    var qrcodeId: String = "",
    var loginIp: String = "",
    var tempToken: String = ""
)
