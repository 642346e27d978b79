/*
 * Opens a mini program from BindWechatOrAliActivity. The target is addressed by the app id and
 * original id held in UserManager, with the QR code's id passed as scene. The launch goes through
 * WXPayEntryActivity.startLaunchMini, and the callback here only logs outcomes without changing
 * any state.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.LaunchWechatData
import com.privilin.cloudpc.android.network.entity.MaQrCode
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.wxapi.WXPayEntryActivity

class LaunchWechatMiniAction(
    private val maQrCode: MaQrCode,
    private val activity: BindWechatOrAliActivity
) : Function0<Unit> {
    override fun invoke(): Unit {
        val userInfo = UserManager.INSTANCE.wxAndAlipayInfo
        val launchWechatData = LaunchWechatData(
            appId = userInfo.wxAppId,
            userName = userInfo.maOriginId,
            scene = maQrCode.qrId
        )
        WXPayEntryActivity.startLaunchMini(activity, launchWechatData, object : PayResultCallback {
            // onCdkSuccess is left empty, so a CDK result is ignored on this path.
            override fun onCdkSuccess(
                cdkKey: String?,
                queryOrderResult: QueryOrderResult?
            ) {
            }

            override fun onFailed(code: Int, msg: String?) {
                LogUtils.d(
                    "--wxapi = startLaunchMini, onFailed code = " + code + " , msg = " + msg
                )
            }

            // The two-argument success drops extra and reuses the one-argument handler, so both
            // variants produce the same log line.
            override fun onSuccess(data: String?, extra: String?) {
                onSuccess(data)
            }

            override fun onSuccess(data: String?) {
                LogUtils.d("--wxapi = startLaunchMini, onSuccess 1111")
            }
        })
        return Unit
    }
}
