/*
 * Reacts to a freshly loaded login QR code. It stores the code's qrId on the activity, shows the
 * image with 4 dp rounded corners and schedules the next refresh. When the Alipay app is installed
 * and isSikApp is true, it first loads the mini-program config and then opens a mini program whose
 * scene is the QR id.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import com.privilin.cloudpc.android.network.entity.MaQrCode
import com.privilin.cloudpc.android.utils.AlipayLauncher
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.UserManager
import com.blankj.utilcode.util.SizeUtils

class QrCodeLoadedAction(private val activity: PadLoginActivity, private val isSikApp: Boolean) :
    Function1<MaQrCode, Unit> {
    override fun invoke(qrCode: MaQrCode) {
        activity.qrId = qrCode.qrId
        Glide.with(activity).load(qrCode.qrCode).transform(
            RoundedCorners(SizeUtils.dp2px(4.0f))
        ).into(activity.binding.imgQrCode)
        if (PayCenter.isAlipayInstalled() && isSikApp) {
            ConfigUtil2.getMiniProgramConfig(activity.lifecycleScope) { AlipayPaymentAction(activity, qrCode).invoke() }
        }
        System.currentTimeMillis()
        activity.scheduleQrRefresh()
    }

    private class AlipayPaymentAction(private val activity: PadLoginActivity, private val qrCode: MaQrCode) :
        Function0<Unit> {
        override fun invoke() {
            // Nothing is launched when wxAndAlipayInfo is null. For a qrId of 42, the path passed
            // is "scene=42".
            val alipayConfig = UserManager.INSTANCE.wxAndAlipayInfo
            if (alipayConfig != null) {
                val appId = alipayConfig.alipayAppId
                val path = "scene=" + qrCode.qrId
                AlipayLauncher.launchMiniProgram(activity, appId, path)
            }
        }
    }
}
