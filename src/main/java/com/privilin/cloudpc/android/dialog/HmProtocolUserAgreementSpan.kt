package com.privilin.cloudpc.android.dialog

import android.view.View
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.widget.ColorClickableSpan
import com.privilin.cloudpc.mobile.R

class HmProtocolUserAgreementSpan(
    private val dialog: HmProtocolDialog,
    color: Int,
) : ColorClickableSpan(color) {

    /**
     * Opens the user agreement URL in WebActivity over the dialog's activity, titled with
     * user_agreement.
     */
    override fun onClick(widget: View) {
        WebActivity.start(
            dialog.activity, AppDeviceUtils.getUserAgreementUrl(), 0,
            title = c4.s_2.c(R.string.user_agreement, null)
        )
    }
}
