/*
 * Starts a WeChat or Alipay payment from a subscription restore response, choosing the launcher by
 * payType and by which payloads the response carries. launchPay tracks whether any launcher was
 * started. If none was, it stores a JSON note about the unsupported channel through
 * PayLaunchParams.rememberPending and then fails the callback with code -1. resolveQrCode and
 * isWechatPayType are small helpers, and launchPay uses isWechatPayType to pick its branch.
 */
package com.privilin.cloudpc.android.utils

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.SubscriptionRestoreResp
import com.privilin.cloudpc.android.ui.SubscriptionManageActivity
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.mobile.alipay.AlipayActivity
import com.privilin.cloudpc.mobile.wxapi.WXEntryActivity
import com.privilin.cloudpc.mobile.wxapi.WXPayEntryActivity
import com.blankj.utilcode.util.StringUtils

/**
 * 根据 payType 和恢复响应中的支付载荷，分发到微信 / 支付宝支付流程。
 */
object PayLauncher {

    /**
     * @param activity     订阅管理页，作为启动支付的上下文
     * @param payType      支付通道名，`WECHAT_PAY` / `WECHAT`（不区分大小写）按微信处理，其余按支付宝处理
     * @param resp         恢复响应，可能同时包含若干种支付载荷
     * @param callback     支付结果回调
     */
    fun launchPay(
        activity: SubscriptionManageActivity,
        payType: String,
        resp: SubscriptionRestoreResp,
        callback: PayResultCallback
    ) {
        val wx = resp.preEntrustWebData
        val wxLegacy = resp.wechatData
        val alipay = resp.alipayOrderStr
        val openPaySign = resp.openPaySign
        val isWechat = isWechatPayType(payType)
        // launched starts true and is cleared only when the chosen channel has no usable payload.
        var launched = true
        if (isWechat) {
            // openPaySign 不为 true 且有 wechatData 时走普通支付；否则优先签约 preEntrustWebData，再退回 wechatData
            var entered = false
            // With openPaySign true and both payloads present, startSubPay runs. With openPaySign
            // null or false and wechatData present, startPay runs. The last branch is reached only
            // when openPaySign is true and preEntrustWebData is null.
            if (openPaySign != true && wxLegacy != null) {
                WXPayEntryActivity.startPay(activity, wxLegacy, callback)
                entered = true
            } else if (wx != null) {
                WXEntryActivity.startSubPay(activity, wx, callback)
                entered = true
            } else if (wxLegacy != null) {
                WXPayEntryActivity.startPay(activity, wxLegacy, callback)
                entered = true
            }
            if (!entered) launched = false
        } else {
            if (alipay != null) {
                // The subscription flag is always passed as true here, whatever payType says.
                AlipayActivity.start(
                    activity,
                    true,
                    alipay,
                    openPaySign,
                    callback,
                )
            } else {
                launched = false
            }
        }

        if (!launched) {
            // 没有可用的支付载荷：记录不支持的通道信息后回调失败
            val qid = resp.signOrderNumber
            try {
                val o = JSONObject().apply {
                    put("channel", "unsupported")
                    put("payType", payType)
                    // signOrderNumber is added only when it is non-blank.
                    if (!qid.isNullOrBlank()) put("signOrderNumber", qid)
                }
                PayLaunchParams.rememberPending(o.toJSONString())
            } catch (t: Throwable) {
                // A JSON or storage error is only logged, and the failure callback below still
                // runs.
                LogUtils.d("PaySdkLaunchParams", "rememberUnsupported error", t)
            }
            callback.onFailed(-1, StringUtils.getString(R.string.pay_failed, null))
        }
    }

    /**
     * 优先返回非空白的 `qrCode`，否则返回非空白的 `qrUrl`。
     */
    fun resolveQrCode(resp: SubscriptionRestoreResp): String? {
        return resp.qrCode?.takeIf { it.isNotBlank() }
            ?: resp.qrUrl?.takeIf { it.isNotBlank() }
    }

    fun isWechatPayType(payType: String): Boolean {
        // The check ignores case, so "wechat" and "Wechat_Pay" match, while "WXPAY" does not.
        val t = payType.uppercase()
        return t == "WECHAT_PAY" || t == "WECHAT"
    }
}
