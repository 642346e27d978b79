/*
 * Phone-login reply holding a bind flag, a list of MaQrIdInfo entries and an optional UserBean.
 */
package com.privilin.cloudpc.android.network.entity

data class LoginPhoneResult(
    var bindFlag: Boolean = false,
    var qrCodeList: ArrayList<MaQrIdInfo> = arrayListOf(),
    var loginInfo: UserBean? = null,
)
