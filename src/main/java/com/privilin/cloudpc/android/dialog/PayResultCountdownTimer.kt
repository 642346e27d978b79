/*
 * Counts down once a second and shows the confirm label plus the remaining seconds on the dialog's
 * button. When time runs out, it dismisses the dialog and notifies dismissListener.
 */
package com.privilin.cloudpc.android.dialog

import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.privilin.cloudpc.mobile.R

class PayResultCountdownTimer(
    private val millis: Long,
    private val dialog: PayResultDialog
) : CountDownTimer(millis, 1000L) {

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        val text = StringBuilder()
            .append(com.blankj.utilcode.util.StringUtils.getString(R.string.menu_introduction_confirm, null))
            .append(millisUntilFinished / 1000)
            .append('s')
            .toString()
        dialog.binding.confirmButton.setText(text)
    }

    override fun onFinish() {
        dialog.dismiss()
        dialog.dismissListener?.onDismiss()
    }
}
