/*
 * Clickable span that opens the VIP agreement page in WebActivity, setting the URL's device
 * parameter by whether AppDeviceUtils reports a pad.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.widget.ColorClickableSpan
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * 字符串中会员协议的点击事件
 */
class MemberAgreementSpan(private val activity: MemberPayActivity, color: Int) :
    ColorClickableSpan(color) {

    override fun onClick(widget: View) {
        val url = if (AppDeviceUtils.isPad) {
            "https://pc.vendor.example/agreement/vipsystem?device=pad"
        } else {
            "https://pc.vendor.example/agreement/vipsystem?device=mobile"
        }
        WebActivity.start(activity, url, 0, "auto_get_title")
    }
}
