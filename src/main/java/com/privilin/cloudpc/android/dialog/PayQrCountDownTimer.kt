/*
 * Drives the pay QR dialog's expiry countdown. Each one-second tick shows the remaining whole
 * seconds, and when the countdown finishes the dialog switches to the pay and refresh layouts.
 */
package com.privilin.cloudpc.android.dialog

import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.privilin.cloudpc.mobile.R
import android.view.View
import com.blankj.utilcode.util.StringUtils

class PayQrCountDownTimer(millis:Long,val payQrCodeDialog: PayQrCodeDialog): CountDownTimer(millis, 1000) {
    override fun onFinish() {
        payQrCodeDialog.apply {
            binding.payLayout.visibility = View.VISIBLE
            binding.timeLayout.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
            binding.apiResultLayout.visibility = View.GONE
            // Cancels any pending timeoutRunnable once the code has expired.
            mainHandler.removeCallbacks(timeoutRunnable)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        payQrCodeDialog.apply {
            // Integer division truncates, e.g. 4999 ms shows as 4 seconds.
            binding.expirationTime.text =
                "${millisUntilFinished / 1000}${StringUtils.getString(R.string.unit_second, null)}"
        }
    }
}
