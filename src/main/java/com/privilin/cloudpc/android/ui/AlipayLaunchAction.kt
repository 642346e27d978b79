/*
 * Opens the Alipay mini program with the configured Alipay app id and a "scene=" query built from
 * the QR code's id, written as a () -> Unit so it can be handed over as a callback.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.MaQrCode
import com.privilin.cloudpc.android.utils.AlipayLauncher
import com.privilin.cloudpc.android.utils.UserManager

class AlipayLaunchAction(private val activity: BindWechatOrAliActivity, private val code: MaQrCode) : () -> Unit {
    override fun invoke() {
        AlipayLauncher.launchMiniProgram(
            activity,
            UserManager.INSTANCE.wxAndAlipayInfo.alipayAppId,
            "scene" + "=" + code.qrId
        )
    }
}
