/*
 * Groups payment payloads with code and msg; orderId, qrCode and msg default to empty, code to 0,
 * openPaySign to false, the rest to null.
 */
package com.privilin.cloudpc.android.network.entity

data class WXPayInfo(
    var appData: PayParams? = null,
    var orderId: String? = "",
    var qrCode: String? = "",
    var alipayOrderStr: String? = null,
    var wechatData: WechatData? = null,
    var preEntrustWebData: PreEntrustWebData? = null,
    var openPaySign:Boolean? = false,
    var code: Int? = 0,
    var msg: String? = ""

)
