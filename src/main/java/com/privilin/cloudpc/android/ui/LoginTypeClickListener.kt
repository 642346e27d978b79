/*
 * Click handler for the bind-login screen, whose behavior is fixed by actionType: 0 logs out to
 * the login screen and closes the activity, 1 starts Alipay login, and any other value starts
 * WeChat login. Both login branches report the chosen channel, record the login type and stop with
 * a toast if the app is not installed. Otherwise they show the cached QR code dialog and fetch
 * mini-program config before launching the mini-program. They then stamp the request time and
 * schedule a QR refresh on the activity.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.dialog.LoginQrCodeDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.LoginType
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class LoginTypeClickListener(
    private val activity: BindWechatOrAliActivity,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                AppDeviceUtils.logoutToLogin(
                    activity, "")
                activity.finish()
            }
            1 -> { // 支付宝登录
                EventReporter.reportWithExtend(ReportEvent.LOGIN_APPLET_EX, "Login_applet_ex", "2")
                // The login type is recorded before the install check, so it changes even when the
                // click ends in the not-installed toast.
                activity.loginType = LoginType.ALIPAY
                if (!PayCenter.isAlipayInstalled()) {
                    ToastUtils2.show(StringUtils.getString(R.string.not_installed_alipay, null))
                    return
                }

                val aliQrCode = activity.aliQrCode
                // With no cached Alipay QR code, no dialog or launch happens, but the request time
                // and refresh below still run.
                if (aliQrCode != null) {
                    // sourceTag takes the QR id of the code being shown.
                    activity.sourceTag = aliQrCode.qrId
                    LoginQrCodeDialog(
                        activity,
                        activity.loginType,
                        aliQrCode.qrCode
                    ).show()

                    if (PayCenter.isAlipayInstalled()) {
                        ConfigUtil2.getMiniProgramConfig(
                            activity.lifecycleScope,
                            { AlipayLaunchAction(activity, aliQrCode).invoke() }
                        )
                    }
                }
                // The timestamp and rescheduling run whenever the app is installed, whether or not
                // a QR code was shown.
                activity.lastQrRequestTime = System.currentTimeMillis()
                activity.scheduleQrRefresh()
            }
            else -> { // 微信扫码登录
                EventReporter.reportWithExtend(ReportEvent.LOGIN_APPLET_EX, "Login_applet_ex", "1")
                activity.loginType = LoginType.WEIXIN
                if (!PayCenter.isWechatInstalled()) {
                    ToastUtils2.show(StringUtils.getString(R.string.not_installed_wechat, null))
                    return
                }
                val wechatQrCode = activity.wechatQrCode
                if (wechatQrCode != null) {
                    // As in the Alipay branch, sourceTag takes the id of the WeChat code being
                    // shown.
                    activity.sourceTag = wechatQrCode.qrId
                    LoginQrCodeDialog(
                        activity,
                        activity.loginType,
                        wechatQrCode.qrCode
                    ).show()

                    if (PayCenter.isWechatInstalled()) {
                        ConfigUtil2.getMiniProgramConfig(
                            activity.lifecycleScope,
                            { LaunchWechatMiniAction(wechatQrCode, activity).invoke() }
                        )
                    }
                }
                activity.lastQrRequestTime = System.currentTimeMillis()
                activity.scheduleQrRefresh()
            }
        }
    }
}
