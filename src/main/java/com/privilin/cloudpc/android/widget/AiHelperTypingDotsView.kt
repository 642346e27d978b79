/*
 * Draws three white dots in a row whose brightness follows a phase between 0 and 3. startAnimation
 * runs a looping linear animator over that range every 1.2 seconds, and updateAlphaFromAnimation
 * copies an animator's value into phase and redraws. stopAnimation cancels the animator, resets
 * the phase to 0 and redraws; it also runs when the view leaves the window.
 */
package com.privilin.cloudpc.android.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.abs

/**
 * Three dots that brighten one after another while the assistant is typing, between
 * startAnimation and stopAnimation.
 */
class AiHelperTypingDotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val radius = 3 * resources.displayMetrics.density
    private val gap = 6 * resources.displayMetrics.density
    private var phase = 0f
    private var animator: ValueAnimator? = null

    fun startAnimation() {
        // A call while the animator is running keeps it instead of starting a second one.
        if (animator?.isRunning == true) return
        animator = ValueAnimator.ofFloat(0f, 3f).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(AnimatorUpdateDispatcher(this@AiHelperTypingDotsView, 0))
            start()
        }
    }

    fun stopAnimation() {
        animator?.cancel()
        animator = null
        phase = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The wanted size is three diameters plus two gaps across and one diameter high, so at
        // density 2 that is 60 by 12 pixels before padding.
        val w = (radius * 6 + gap * 2).toInt() + paddingLeft + paddingRight
        val h = (radius * 2).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = height / 2f
        var cx = paddingLeft + radius
        for (i in 0 until 3) {
            // The dot nearest the phase is brightest; the others fade to 30%.
            val distance = minOf(abs(phase - i), 3 - abs(phase - i))
            // Distance wraps across the three dots, so phase 2.8 is 0.2 from dot 0 and gives alpha
            // 219. A distance of 1 or more gives 76.
            paint.alpha = (255 * (1f - 0.7f * minOf(distance, 1f))).toInt()
            canvas.drawCircle(cx, cy, radius, paint)
            cx += radius * 2 + gap
        }
    }

    companion object {
        @JvmStatic
        fun updateAlphaFromAnimation(view: AiHelperTypingDotsView, animator: ValueAnimator) {
            view.phase = animator.animatedValue as Float
            view.invalidate()
        }
    }
}
