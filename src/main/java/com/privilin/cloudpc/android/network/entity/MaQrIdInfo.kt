/*
 * Serializable QR record with id, type, maOriginId and appId strings, all of them mutable.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class MaQrIdInfo(
    var qrId: String = "",
    var qrType: String = "",
    var maOriginId: String = "",
    var appId: String = "",
) : Serializable
