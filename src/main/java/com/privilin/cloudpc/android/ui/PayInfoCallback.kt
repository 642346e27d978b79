/*
 * Ignores the pay info it receives. It only hides the login screen's loading indicator and then
 * runs `block`, so `block` runs even when the info is null.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.WxAndAlipayInfo

class PayInfoCallback(
    private val activity: LoginPhoneActivity,
    private val block: () -> Unit,
)  : (WxAndAlipayInfo?) -> Unit {

    override fun invoke(it: WxAndAlipayInfo?) {
        activity.dismissLoading()
        block()
    }
}
