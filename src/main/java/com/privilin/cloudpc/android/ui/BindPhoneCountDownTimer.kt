/*
 * A two-second countdown that ticks once per second; the ticks do nothing, and when it finishes it
 * clears the verification-code field.
 */
package com.privilin.cloudpc.android.ui

import android.annotation.SuppressLint
import android.os.CountDownTimer

internal class BindPhoneCountDownTimer(val activity: BindPhoneActivity) :
    CountDownTimer(2000, 1000) {
    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        activity.binding.viewCode.setText("")
    }
}
