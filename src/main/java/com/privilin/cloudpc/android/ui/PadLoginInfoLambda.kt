/*
 * On receiving WeChat/Alipay info, hides the pad login screen's loading indicator and runs the
 * supplied block; the info value is ignored.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.WxAndAlipayInfo

class PadLoginInfoLambda(private val activity: PadLoginActivity, private val block: () -> Unit) :
    (WxAndAlipayInfo) -> Unit {
    override fun invoke(info: WxAndAlipayInfo) {
        activity.hideLoading()
        block()
    }
}
