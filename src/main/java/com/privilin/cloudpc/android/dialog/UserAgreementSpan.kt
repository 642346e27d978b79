/*
 * A clickable span in the protocol-update dialog's text. It opens the user-agreement address from
 * AppDeviceUtils in WebActivity, titled with the user agreement string.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.widget.ColorClickableSpan
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * 协议点击事件
 */
class UserAgreementSpan(private val dialog: ProtocolUpdateRemindDialog,textColor: Int): ColorClickableSpan(textColor){
    override fun onClick(widget: View) {
        val url = AppDeviceUtils.getUserAgreementUrl()
        WebActivity.start(dialog.context, url, 0, StringUtils.getString(R.string.user_agreement, null))
    }
}
