/*
 * Makes a tappable span that opens the coin agreement page in the web screen, picking the pad or
 * mobile variant of the page from the device type.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.widget.ColorClickableSpan
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class CoinAgreementSpan(val dialog: OpenMemberAgreeDialog, color: Int) : ColorClickableSpan(color) {
    override fun onClick(widget: View) {
        WebActivity.start(
            dialog.activity,
            if (AppDeviceUtils.isPad) "https://pc.vendor.example/agreement/coin?device=pad" else "https://pc.vendor.example/agreement/coin?device=mobile",
            0,
            title = "auto_get_title"
        )
    }
}
