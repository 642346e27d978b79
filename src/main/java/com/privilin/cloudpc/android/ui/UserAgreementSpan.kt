package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.widget.ColorClickableSpan
import com.privilin.cloudpc.mobile.R
import util.ResourceUtils

class UserAgreementSpan(private val activity: PadLoginActivity, color: Int) : ColorClickableSpan(color) {
    override fun onClick(widget: View) {
        // Opens in-app with the localized agreement title rather than an external browser.
        WebActivity.start(activity, AppDeviceUtils.getUserAgreementUrl(), 0, ResourceUtils.getString(R.string.user_agreement))
    }
}
