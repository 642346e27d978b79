package com.privilin.cloudpc.android.utils

import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.mobile.R

/**
 * The ways to log in. It is sent by name as the qrType of a login QR request. The order is read by
 * the pad login tabs: the entry at 0 (phone) is skipped and the next ones are the QR tabs.
 */
enum class LoginType(val iconId: Int, private val titleId: Int) {
    PHONE(0, R.string.phone_login),
    WEIXIN(0, R.string.wechat_login),
    ALIPAY(0, R.string.alipay_login),
    APP(0, R.string.sure_login);

    val title: String
        get() = StringUtils.getString(titleId)
}
