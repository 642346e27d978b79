/*
 * Each draw fits an oval inside the view and paints a faint full-circle track, then draws the
 * white progress arc over it. Setting progress clamps the value and asks for a redraw.
 */
package com.privilin.cloudpc.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max (100 by default).
 */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    var max: Int = 100

    var progress: Int = 0
        set(value) {
            // The value is clamped to max when it is set, so with max 100 a value of 150 is stored
            // as 100.
            field = value.coerceIn(0, max)
            invalidate()
        }

    private val ringWidth = 3f * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        color = 0x33FFFFFF
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The oval is inset by half the stroke so the ring's outer edge stays inside the view.
        val inset = ringWidth / 2
        oval.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // Progress 25 of max 100 sweeps 90 degrees. A max of 0 or less draws only the track.
        if (max > 0) canvas.drawArc(oval, -90f, 360f * progress / max, false, progressPaint)
    }
}
