/*
 * Shows the team wait's remaining seconds in tvTime on each tick. When the countdown ends, it
 * hides tvTime and reveals tvShutDown.
 */
package com.privilin.cloudpc.android.dialog

import android.os.CountDownTimer
import android.view.View

class TeamWaitingCountdownTimer(
    private val dialog: TeamWaitingDialog,
    private val millis: Long
) : CountDownTimer(millis, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        // The value is floored, so 2500 ms shows as "2 s".
        val seconds = millisUntilFinished / 1000
        val text = seconds.toString() + " s"
        dialog.binding.tvTime.text = text
        dialog.binding.tvTime.visibility = View.VISIBLE
    }

    override fun onFinish() {
        dialog.binding.tvTime.visibility = View.GONE
        dialog.binding.tvShutDown.visibility = View.VISIBLE
    }
}
