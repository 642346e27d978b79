/*
 * Counts down on the pay-success dialog in one-second ticks, writes the seconds left into its
 * confirm button on each tick, and dismisses the dialog when time runs out.
 */
package com.privilin.cloudpc.android.dialog

import android.annotation.SuppressLint
import android.os.CountDownTimer

import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

class CloudDrivePaySuccessCountDownTimer(
    millisInFuture: Long,
    val dialog: CloudDrivePaySuccessDialog
) : CountDownTimer(millisInFuture, 1000L) {
    override fun onFinish() {
        dialog.dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        dialog.binding.confirmButton.setText(
            StringBuilder()
                .append(StringUtils.getString(R.string.menu_introduction_confirm, null))
                .append(millisUntilFinished / 1000)
                .append('s')
                .toString()
        )
    }
}
