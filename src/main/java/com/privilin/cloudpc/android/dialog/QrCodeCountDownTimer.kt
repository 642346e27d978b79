/*
 * Counts down a QR code's validity in one-second ticks and writes the remaining time into the
 * dialog. On expiry it switches the dialog to its expired layout and stops polling.
 */
package com.privilin.cloudpc.android.dialog

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R

class QrCodeCountDownTimer(
    millisInFuture: Long,
    val dialog: QrCodeDialog
) : CountDownTimer(millisInFuture, 1000) {

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Each tick formats the remaining milliseconds with a pattern string taken from resources.
        dialog.binding.tvExpirationTime.text = FormatUtils.formatTimeWithPattern(millisUntilFinished, StringUtils.getString(R.string.format_ms_default))
    }

    override fun onFinish() {
        // Sets payStatus to 4, then swaps the countdown and description for the result area. That
        // area shows an expired message and a refresh button.
        dialog.payStatus = 4
        dialog.binding.tvExpirationTime.visibility = View.GONE
        dialog.binding.tvBtn.visibility = View.VISIBLE
        dialog.binding.llDescLayout.visibility = View.GONE
        dialog.binding.llResultLayout.visibility = View.VISIBLE
        dialog.binding.tvPayTitle.visibility = View.GONE
        dialog.binding.ivResult.visibility = View.GONE
        dialog.binding.tvPayWay.text = StringUtils.getString(R.string.qr_code_expire)
        dialog.binding.tvPayWay.setTextColor(ColorUtils.getColor(R.color.color_1E1F22))
        dialog.binding.tvBtn.setBackgroundResource(R.drawable.rectangle_ffffff_r20_unselected)
        dialog.binding.tvBtn.text = StringUtils.getString(R.string.btn_refresh)

        // Drops any pending pollRunnable posts from the dialog's handler, so no poll runs after
        // expiry.
        dialog.handler.removeCallbacks(dialog.pollRunnable)
    }
}
