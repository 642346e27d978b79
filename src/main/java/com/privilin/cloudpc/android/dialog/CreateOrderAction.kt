/*
 * Starts order creation for a QR payment dialog when invoked, choosing a path by the dialog's
 * payType: a cloud-drive purchase (2582), a hand-off to resultCallback (2599), or a standard
 * product order. For both order paths it picks a payment channel string from isWechatPay, builds a
 * request and launches a coroutine in the dialog's lifecycle scope.
 */
package com.privilin.cloudpc.android.dialog

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.request.CloudDriveCreateOrderRequest
import com.privilin.cloudpc.android.network.request.CreateOrderRequest
import kotlinx.coroutines.launch

class CreateOrderAction(private val dialog: PayQrCodeDialog) : () -> Unit {
    override fun invoke() {
        dialog.apply {
            if (payType == 2582){
                LogUtils.log(3, "PayCenter", "--PayQrCodeDialog cloudDriveCreateOrderQr")
                val finalPayChannel = if (isWechatPay) {
                    "WECHAT_PAY_NATIVE"
                } else {
                    "ALIPAY_QR"
                }
                val request = CloudDriveCreateOrderRequest(
                    qrCreateOrderInfo.cloudDrivePrice,
                    qrCreateOrderInfo.cloudDriveVolume,
                    qrCreateOrderInfo.cloudDrivePeriod,
                    qrCreateOrderInfo.cloudDriveDiscount,
                    finalPayChannel
                )
                // Nothing is launched if lifecycleOwner is null.
                lifecycleOwner?.lifecycleScope?.launch { payQrCodeCreateOrderCoroutine(dialog, request) }
            } else if (payType==2599 ){
                // No order is created on this path; only resultCallback runs, if it is set.
                resultCallback?.invoke()
            } else {
                // Throws if isSubscription is null. A subscription switches to the contract or
                // agreement channels, e.g. WeChat with a subscription gives
                // WECHAT_PAY_CONTRACT_NATIVE.
                val isOpenPackage = qrCreateOrderInfo.isSubscription!!//是否开启套餐
                val finalPayChannel = if (isWechatPay) {//微信支付
                    if (isOpenPackage) "WECHAT_PAY_CONTRACT_NATIVE" else "WECHAT_PAY_NATIVE"
                } else {//支付宝
                    if (isOpenPackage) "ALIPAY_AGREEMENT_QR" else "ALIPAY_QR"
                }
                // cardGroupId is sent only for subscriptions; otherwise the request gets null.
                val cardGroupId = if(qrCreateOrderInfo.isSubscription!!) qrCreateOrderInfo.cardGroupId else null;
                val request = CreateOrderRequest(qrCreateOrderInfo.assetProductId,finalPayChannel, cardGroupId, qrCreateOrderInfo.assetProductId.toString(), qrCreateOrderInfo.specId,qrCreateOrderInfo.scene)
                lifecycleOwner?.lifecycleScope?.launch { dialog.createOrder(request) }
            }

        }
    }
}
