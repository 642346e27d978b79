/*
 * Drives the resend countdown on the bind-phone screen. Each one-second tick rewrites the
 * remaining-seconds text, and finishing hides the timer row and shows the resend control.
 */
package com.privilin.cloudpc.android.ui

import android.annotation.SuppressLint
import android.os.CountDownTimer
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.binding.ActivityBindPhoneBinding
import com.privilin.cloudpc.mobile.R

class BindPhoneCountDownTimer2(millisInFuture: Long, private val activity: BindPhoneActivity) :
    CountDownTimer(millisInFuture, 1000) {
    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 4,500 ms remaining shows as 4 seconds.
        val countTime = (millisUntilFinished / 1000).toInt()
        (activity.binding as ActivityBindPhoneBinding).tvResendTime?.text =
            activity.getString(R.string.activation_code_time, countTime)
    }

    override fun onFinish() {
        val binding = activity.binding as ActivityBindPhoneBinding
        binding.llTime?.isGone = true
        binding.tvResend?.isVisible = true
    }

}
