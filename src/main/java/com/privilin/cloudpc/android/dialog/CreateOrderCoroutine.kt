/*
 * Creates a payment order for PayQrCodeDialog and switches the dialog's layouts to match the
 * outcome. Shop orders go to one repository call; other orders go to the regular or subscription
 * call, depending on isSubscription. On success with code 0 it stores orderId, reports the order
 * to SolarEngineTracker, shows the QR code and starts the countdown. On failure it reports the
 * error, shows the result layout with the server message and stops the timers. It writes dialog
 * views and fields, so it must resume on the main thread.
 */
package com.privilin.cloudpc.android.dialog

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.WXPayInfo
import com.privilin.cloudpc.android.network.request.CreateOrderRequest
import com.privilin.cloudpc.android.utils.SolarEngineTracker
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
internal suspend fun PayQrCodeDialog.createOrder(request: CreateOrderRequest) {
    // Comparing to true treats a null fromShop as not a shop order, and the shop flag takes
    // precedence over isSubscription.
    val result = when (qrCreateOrderInfo.fromShop == true) {
        true -> mRepository.createShopQrOrder(request)
        else -> {
            if (!qrCreateOrderInfo.isSubscription!!) {
                mRepository.createQrOrder(request)
            } else {
                mRepository.createSubscriptionQrOrder(request)
            }
        }
    }

    when (result) {
        is ApiResult.Success -> {
            LogUtils.log(3, "PayCenter", "--PayQrCodeDialog createOrder Success")
            val orderInfoResult = result.result
            // The close icon is shown for every Success, even when the body is null or its code is
            // not 0.
            binding.closeIcon.visibility = View.VISIBLE
            // A null body or a nonzero code leaves every layout as it was and starts no countdown.
            if (orderInfoResult != null && orderInfoResult.code == 0) {
                binding.payLayout.visibility = View.VISIBLE
                binding.timeLayout.visibility = View.VISIBLE
                binding.refreshLayout.visibility = View.GONE
                binding.apiResultLayout.visibility = View.GONE

                // A missing id becomes an empty string; DialogActionRunnable type 1 treats that as
                // no order and shows the refresh entry.
                orderId = orderInfoResult.orderId ?: ""
                val payType = if (isWechatPay) "weixin" else "alipay"
                SolarEngineTracker.lastFailReason = orderInfoResult.orderId
                SolarEngineTracker.trackOrder2(amount, orderId, payType, null, null)
                // Without a qrCode nothing is drawn, but the countdown below still starts.
                orderInfoResult.qrCode?.let { qrCode ->
                    if (shouldUseWebView(false)) {
                        binding.qrCodeWebView.visibility = View.VISIBLE
                        binding.qrCodeImage.visibility = View.GONE
                        binding.qrCodeWebView.loadData(qrCode, "text/html", "UTF-8")
                    } else {
                        binding.qrCodeWebView.visibility = View.GONE
                        val decodedBytes = Base64.decode(qrCode, Base64.DEFAULT)
                        val bitmap = BitmapFactory.decodeByteArray(
                            decodedBytes, 0, decodedBytes.size
                        )
                        // decodeByteArray returns null for bytes it cannot decode, and then the
                        // image view's visibility is left unchanged.
                        bitmap?.let {
                            binding.qrCodeImage.setImageBitmap(it)
                            binding.qrCodeImage.visibility = View.VISIBLE
                        }
                    }
                }
                startCountdown()
            }
        }

        is ApiResult.Failure -> {
            val errorResult = WXPayInfo()
            errorResult.code = result.code
            errorResult.msg = result.msg
            val payType = if (isWechatPay) "weixin" else "alipay"
            // A failure is reported with no order id, the product id as text and the server
            // message as the reason.
            SolarEngineTracker.trackOrder2(amount, null, payType, qrCreateOrderInfo.assetProductId.toString(), result.msg)
            binding.payLayout.visibility = View.GONE
            binding.timeLayout.visibility = View.GONE
            binding.refreshLayout.visibility = View.GONE
            binding.apiResultLayout.visibility = View.VISIBLE
            // A null or empty message selects the fail icon; any other message selects the tips
            // icon.
            binding.apiResultIcon.setImageResource(
                if (TextUtils.isEmpty(result.msg)) R.drawable.ic_pay_result_fail
                else R.drawable.ic_pay_result_tips
            )
            // Only a null message falls back to the network_failed text, so an empty message shows
            // an empty title.
            binding.apiResultTitle.text = result.msg ?: (StringUtils.getString(
                R.string.network_failed, null
            ))
            binding.apiResultBtn.text = StringUtils.getString(R.string.menu_switch_close, null)
            // Stopping the timers here keeps the countdown from running behind the error layout.
            stopTimers()
        }
    }
}
