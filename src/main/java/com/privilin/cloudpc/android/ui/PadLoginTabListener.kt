/*
 * Reacts to a login method tab being picked on the tablet login screen. It updates the adapter's
 * selected position and clears the current QR code id, image and status panel. It then matches the
 * tab title against the LoginType titles to set loginType, report a click event with type 1, 2 or
 * 3, and start that method's flow. A title that matches none of them leaves the QR area cleared
 * and loginType unchanged.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.LoginTabAdapter
import com.privilin.cloudpc.android.utils.LoginType
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

/**
 * 平板登录页 - Tab 选择变更监听器
 *
 * 切换 App/微信/支付宝 登录方式时触发。
 */
class PadLoginTabListener(private val activity: PadLoginActivity) :
    LoginTabAdapter.OnTabSelectListener {

    override fun onTabSelected(position: Int, title: String?) {
        // 更新 Adapter 选中状态
        activity.mAdapter.apply {
            // The list is refreshed only when the position actually changes, so tapping the
            // selected tab again does not redraw the whole list.
            if (position != selectedPosition) {
                selectedPosition = position
                notifyDataSetChanged()
            }
        }
        // 重置 QR 二维码
        activity.qrId = ""
        activity.binding.imgQrCode.setImageResource(0)
        activity.binding.llQrcodeStatus.visibility = View.GONE

        when (title) {
            LoginType.APP.title -> {
                activity.loginType = LoginType.APP
                EventReporter.reportWithParams(
                    ReportEvent.LOGIN_METHOD_CLICK,
                    mapOf("type" to "1")
                )
                activity.showAppScanTip()
            }

            LoginType.WEIXIN.title -> {
                activity.loginType = LoginType.WEIXIN
                EventReporter.reportWithParams(
                    ReportEvent.LOGIN_METHOD_CLICK,
                    mapOf("type" to "2")
                )
                activity.showWechatQr(true)
            }

            LoginType.ALIPAY.title -> {
                activity.loginType = LoginType.ALIPAY
                EventReporter.reportWithParams(
                    ReportEvent.LOGIN_METHOD_CLICK,
                    mapOf("type" to "3")
                )
                // Alipay sets the scan tip text here and requests its QR code directly, while the
                // App and WeChat tabs hand off to activity helpers.
                activity.binding.tvScanTip.text =
                    StringUtils.getString(R.string.alipay_scan_tip, null)
                activity.requestMaQrCode(
                    LoginType.ALIPAY,
                    QrCodeLoadedAction(activity, true)
                )
            }
        }
    }
}
