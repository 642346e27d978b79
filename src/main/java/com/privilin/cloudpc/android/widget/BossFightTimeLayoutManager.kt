package com.privilin.cloudpc.android.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import java.util.Locale

/**
 * Shows the time left in a boss fight as an mm:ss badge at the top of the game's touch layer,
 * counting down from canShowTimeMillis. When it reaches zero the badge is removed and the finish
 * listener runs once.
 */
class BossFightTimeLayoutManager(
    private val activity: Activity,
    private val dragLayout: ViewGroup,
    private val canShowTimeMillis: Int,
) {
    private var finishListener: (() -> Unit)? = null
    private var timer: CountDownTimer? = null
    private var timeView: TextView? = null

    fun setOnFinishListener(listener: () -> Unit) {
        finishListener = listener
    }

    fun showBossFightTimeLayout() {
        if (timeView != null) return
        val density = activity.resources.displayMetrics.density
        val view = TextView(activity).apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            val h = (12 * density).toInt()
            val v = (4 * density).toInt()
            setPadding(h, v, h, v)
            background = GradientDrawable().apply {
                cornerRadius = 12 * density
                setColor(0x99000000.toInt())
            }
            text = format(canShowTimeMillis.toLong())
        }
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            topMargin = (8 * density).toInt()
        }
        dragLayout.addView(view, params)
        timeView = view
        timer = object : CountDownTimer(canShowTimeMillis.toLong().coerceAtLeast(0), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                view.text = format(millisUntilFinished)
            }

            override fun onFinish() {
                hideBossFightTimeLayout()
                finishListener?.invoke()
            }
        }.start()
    }

    /** Stops the countdown and removes the badge without running the finish listener. */
    fun hideBossFightTimeLayout() {
        timer?.cancel()
        timer = null
        timeView?.let { dragLayout.removeView(it) }
        timeView = null
    }

    private fun format(millis: Long): String {
        val seconds = (millis + 999) / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
