/*
 * On receiving WeChat/Alipay info, hides the binding screen's loading indicator and runs the
 * supplied block; the info value itself is ignored.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.WxAndAlipayInfo

class BindWechatInfoLambda(private val activity: BindWechatOrAliActivity, private val block: () -> Unit) :
    (WxAndAlipayInfo) -> Unit {
    override fun invoke(it: WxAndAlipayInfo) {
        activity.hideLoading()
        block()
    }
}
