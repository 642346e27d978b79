/*
 * Collects restore response fields; the four plain strings default to empty, openPaySign defaults
 * to false, and the other nullable fields stay null unless set.
 */
package com.privilin.cloudpc.android.network.entity

data class SubscriptionRestoreResp(
    var signOrderNumber: String = "",
    var qrUrl: String = "",
    var token: String = "",
    var preEntrustWebData: PreEntrustWebData? = null,

    var wechatData: WechatData? = null,
    var alipayOrderStr: String? = null,
    var qrCode: String? = null,
    var openPaySign: Boolean? = false,
    var miniprogramType: Int? = null,
)
