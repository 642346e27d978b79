/*
 * Same shape as LoginPhoneResult, except that its list holds MaQrCode entries.
 */
package com.privilin.cloudpc.android.network.entity

data class LoginPhoneResultV2(
    var bindFlag: Boolean = false,
    var qrCodeList: ArrayList<MaQrCode> = arrayListOf(),
    var loginInfo: UserBean? = null,
)
