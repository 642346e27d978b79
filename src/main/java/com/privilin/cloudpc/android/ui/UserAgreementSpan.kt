/*
 * A colored clickable span that, when tapped, opens the user agreement URL supplied by
 * AppDeviceUtils in WebActivity, titled with the user_agreement string.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.widget.ColorClickableSpan
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class UserAgreementSpan(private val activity: android.app.Activity, color: Int) : ColorClickableSpan(color) {
    override fun onClick(widget: View) {
        WebActivity.start(activity, AppDeviceUtils.getUserAgreementUrl(), 0, StringUtils.getString(R.string.user_agreement))
    }
}
