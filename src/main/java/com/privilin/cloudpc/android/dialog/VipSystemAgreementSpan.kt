/*
 * Opens the VIP system agreement page in a WebActivity when the span is tapped. The pad or mobile
 * variant is chosen from AppDeviceUtils.isPad.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.widget.ColorClickableSpan
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class VipSystemAgreementSpan(
    private val dialog: SubscriptionRestoreDialog,
    i: Int
) : ColorClickableSpan(i) {

    override fun onClick(widget: View) {
        val url = if (AppDeviceUtils.isPad) {
            "https://pc.cloudservice.example/agreement/vipsystem?device=pad"
        } else {
            "https://pc.cloudservice.example/agreement/vipsystem?device=mobile"
        }
        // "auto_get_title" is passed as the title argument instead of a localized string resource.
        WebActivity.start(dialog.activity, url, 0, "auto_get_title")
    }
}
