/*
 * Creates a QR pay order through the dialog's repository and switches the dialog between its pay
 * view and its result view. Code 0 stores the order id, shows the QR image and starts the
 * countdown. A missing or non-zero code, or a failed call, goes to showApiResult, which hides the
 * pay views, shows the message and stops the timers. A null payInfo only reveals the close icon.
 */
package com.privilin.cloudpc.android.dialog

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.WXPayInfo
import com.privilin.cloudpc.android.network.request.CloudDriveCreateOrderRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

suspend fun payQrCodeCreateOrderCoroutine(
    dialog: PayQrCodeDialog,
    request: CloudDriveCreateOrderRequest
) {
    when (val result = dialog.mRepository.createCephQrOrder(request)) {
        is ApiResult.Success -> {
            LogUtils.log(3, "PayCenter", "--PayQrCodeDialog cloudDriveCreateOrderQr Success")
            // The cast is nullable, so a success with no result reaches the null check below
            // instead of throwing.
            val payInfo = result.result as WXPayInfo?
            dialog.binding.closeIcon.visibility = View.VISIBLE
            if (payInfo != null) {
                val code = payInfo.code
                // A null code is handled the same way as a non-zero code and leads to the result
                // view.
                if (code != null && code == 0) {
                    dialog.binding.payLayout.visibility = View.VISIBLE
                    dialog.binding.timeLayout.visibility = View.VISIBLE
                    dialog.binding.refreshLayout.visibility = View.GONE
                    dialog.binding.apiResultLayout.visibility = View.GONE
                    dialog.orderId = payInfo.orderId ?: ""
                    payInfo.qrCode?.let {
                        // The QR code arrives as Base64 image bytes; if they do not decode to a
                        // bitmap, the image view is left as it was.
                        val decodedBytes = Base64.decode(it, Base64.DEFAULT)
                        val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                        bitmap?.let { bmp ->
                            dialog.binding.qrCodeImage.setImageBitmap(bmp)
                            dialog.binding.qrCodeImage.visibility = View.VISIBLE
                        }
                    }
                    dialog.startCountdown()
                } else {
                    showApiResult(dialog, payInfo.msg)
                }
            }
        }
        is ApiResult.Failure -> {
            val payInfo = WXPayInfo()
            payInfo.code = result.code
            payInfo.msg = result.msg
            showApiResult(dialog, result.msg)
        }
    }
}

/** The result view, for a failed call or a refused order. */
private fun showApiResult(dialog: PayQrCodeDialog, msg: String?) {
    dialog.binding.payLayout.visibility = View.GONE
    dialog.binding.timeLayout.visibility = View.GONE
    dialog.binding.refreshLayout.visibility = View.GONE
    dialog.binding.apiResultLayout.visibility = View.VISIBLE
    // The tips icon marks a message sent by the server; with no message the fail icon shows, and a
    // null msg makes the title fall back to the network failure text.
    dialog.binding.apiResultIcon.setImageResource(
        if (!TextUtils.isEmpty(msg)) R.drawable.ic_pay_result_tips
        else R.drawable.ic_pay_result_fail
    )
    dialog.binding.apiResultTitle.setText(
        msg ?: StringUtils.getString(R.string.network_failed, null)
    )
    dialog.binding.apiResultBtn.setText(
        StringUtils.getString(R.string.menu_switch_close, null)
    )
    dialog.stopTimers()
}
