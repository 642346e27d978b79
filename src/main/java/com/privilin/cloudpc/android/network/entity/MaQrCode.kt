/*
 * Serializable QR record made of id, type and code strings, all of them mutable.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class MaQrCode(
    var qrId: String = "",
    var qrType: String = "",
    var qrCode: String = "",
) : Serializable
