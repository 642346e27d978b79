/*
 * Runs a one-second countdown during a game; on each tick it writes the formatted remaining time
 * and the next coin number from the activity's coin rule hint into both the shared text holder and
 * the game-time banner, and at the end it hides the banner.
 */
package com.privilin.cloudpc.android.ui

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R
import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.StringUtils

class CoinRuleCountDownTimer(
    millisInFuture: Long,
    private val text: Ref.ObjectRef<String>,
    private val remainingSeconds: Long,
    private val activity: GameActivity,
) : CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        activity.binding.gameTimeLayout.visibility = View.GONE
        // The !! throws if activity.countDownTimer is null when the count ends.
        activity.countDownTimer!!.cancel()
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        val formatTime = FormatUtils.formatTimeWithPattern(
            millisUntilFinished,
            StringUtils.getString(R.string.format_ms_zh, null)
        )
        // remainingSeconds is fixed when the timer is built, so one template serves the whole
        // countdown: 9, for example, picks the no-time title, while 10 or more picks the normal
        // title.
        text.element = if (remainingSeconds < 10L) {
            StringUtils.getString(
                R.string.player_time_rule_no_time_title,
                *arrayOf<Any?>(formatTime, activity.coinInfo.coinRuleHint?.nextCoinNumber)
            )
        } else {
            StringUtils.getString(
                R.string.player_time_rule_title,
                *arrayOf<Any?>(formatTime, activity.coinInfo.coinRuleHint?.nextCoinNumber)
            )
        }
        activity.binding.gameTimeText.text = text.element
    }

}
