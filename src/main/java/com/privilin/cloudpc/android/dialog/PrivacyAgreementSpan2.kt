/*
 * Tapping this span in the agreement dialog opens the privacy policy page in a WebActivity, using
 * the URL from AppDeviceUtils and a localized title string.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.widget.ColorClickableSpan
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class PrivacyAgreementSpan2(
    private val dialog: HmAgreeDialog,
    i: Int
) : ColorClickableSpan(i) {

    override fun onClick(widget: View) {
        WebActivity.start(dialog.activity, AppDeviceUtils.getPrivacyUrl(), 0,
            com.blankj.utilcode.util.StringUtils.getString(R.string.privacy_agreement, null))
    }
}
