/*
 * Captures the arguments for a member order and, when invoked as a () -> Unit, picks a tag of
 * "APP" or "QR" and calls PayCenter.createMemberOrder. The two branches pass the same captured
 * values and differ only in that tag; payResult is handed through unchanged.
 */
package com.privilin.cloudpc.android.utils

class PayStartAction(
    private val payType: String,
    private val assetProductId: Long,
    private val payAmount: Long,
    private val cardGroupId: Long,
    private val scene: String,
    private val source: String,
    private val isSubscription: Boolean,
    private val from: Int,
    private val payResult: PayResultCallback
) : () -> Unit {

    override fun invoke() {
        // Pads pay by QR code unless WeChat is installed; phones pay in-app unless it is missing
        if (AppDeviceUtils.isPad) {
            // On a pad, any payType other than exactly "WECHAT_PAY" gives "QR"; WeChat gives "APP"
            // only when it is installed.
            val payPlatform = if (payType == "WECHAT_PAY"
                && PayCenter.isWechatInstalled()
            ) {
                "APP"
            } else {
                "QR"
            }
            PayCenter.createMemberOrder(
                accountId = assetProductId,
                productId = payAmount,
                channel = payType,
                tag = payPlatform,
                amount = cardGroupId,
                couponId = scene,
                pushData = source,
                isContract = isSubscription,
                from = from,
                payResult = payResult
            )
        } else {
            // The reverse default: on a phone any other payType gives "APP", and only WeChat
            // without the app falls back to "QR".
            val payPlatform = if (payType == "WECHAT_PAY"
                && !PayCenter.isWechatInstalled()
            ) { "QR" } else {
                "APP"
            }

            PayCenter.createMemberOrder(
                accountId = assetProductId,
                productId = payAmount,
                channel = payType,
                tag = payPlatform,
                amount = cardGroupId,
                couponId = scene,
                pushData = source,
                isContract = isSubscription,
                from = from,
                payResult = payResult
            )
        }
    }
}
