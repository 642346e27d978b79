/*
 * A colored clickable span in a protocol dialog's text. When tapped, it opens the privacy
 * agreement page in WebActivity from the dialog's activity, with the localized privacy agreement
 * string as the title.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.widget.ColorClickableSpan
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class HmProtocolPrivacySpan(
    private val dialog: HmProtocolDialog,
    color: Int,
) : ColorClickableSpan(color) {

    override fun onClick(widget: View) {
        WebActivity.start(
            dialog.activity,
            AppDeviceUtils.getPrivacyUrl(),
            0,
            title = com.blankj.utilcode.util.StringUtils.getString(R.string.privacy_agreement, null)
        )
    }
}
