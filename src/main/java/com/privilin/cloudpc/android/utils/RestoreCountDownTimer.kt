/*
 * Counts down the QR code's validity on the restore dialog, writing the remaining seconds into
 * expirationTime each tick. On expiry it swaps the layouts and cancels pending posts of
 * pollRunnable.
 */
package com.privilin.cloudpc.android.utils

import android.os.CountDownTimer
import androidx.core.view.isVisible
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

class RestoreCountDownTimer(
    millisInFuture: Long,
    val dialog: SubscriptionRestoreQrDialog
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors, so 59500 ms shows as 59.
        val seconds = millisUntilFinished / 1000
        dialog.binding.expirationTime.text =
            "$seconds${StringUtils.getString(R.string.unit_second, null)}"
    }

    // QR code expired: show the refresh view and stop polling
    override fun onFinish() {
        dialog.binding.payLayout.isVisible = true
        dialog.binding.timeLayout.isVisible = false
        dialog.binding.refreshLayout.isVisible = true
        dialog.binding.apiResultLayout.isVisible = false
        // Removes only queued posts; a run already in progress still finishes.
        dialog.mainHandler.removeCallbacks(dialog.pollRunnable)
    }
}
