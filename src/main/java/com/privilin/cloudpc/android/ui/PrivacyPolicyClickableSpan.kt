/*
 * Span whose click opens WebActivity on the URL from AppDeviceUtils.getPrivacyUrl(), titled with
 * the privacy_agreement string; the color is handed to ColorClickableSpan.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.widget.ColorClickableSpan
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * 用于登录界面的隐私协议可点击Span
 */
class PrivacyPolicyClickableSpan(val activity: android.app.Activity, color: Int) : ColorClickableSpan(color) {
    override fun onClick(widget: View) {
        WebActivity.start(activity, AppDeviceUtils.getPrivacyUrl(), 0, StringUtils.getString(R.string.privacy_agreement))
    }
}
