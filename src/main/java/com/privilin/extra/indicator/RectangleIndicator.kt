/*
 * Draws one rounded bar per banner page in a single row, with the current page's bar wider and in
 * selectedColor. onPageChanged sets the count and position and asks for a new measure;
 * onPageSelected only moves the highlight and redraws.
 */
package com.privilin.extra.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A row of small rounded bars, one per banner page; the bar of the current page is longer and
 * brighter.
 */
class RectangleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    var normalWidth: Float = 6 * density
    var selectedWidth: Float = 14 * density
    var barHeight: Float = 3 * density
    var space: Float = 4 * density
    var normalColor: Int = 0x66FFFFFF
    var selectedColor: Int = Color.WHITE

    var indicatorCount: Int = 0
        private set
    var currentPosition: Int = 0
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    /** The banner's page count changed; current is the real position shown. */
    fun onPageChanged(count: Int, current: Int) {
        indicatorCount = count
        currentPosition = current
        // With one page or none the view is gone and takes no space.
        visibility = if (count > 1) VISIBLE else GONE
        requestLayout()
        invalidate()
    }

    fun onPageSelected(position: Int) {
        currentPosition = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = indicatorCount
        // The row holds one selected bar and count - 1 normal bars, each followed by a gap: 3
        // pages at density 1 give 2 * (6 + 4) + 14 = 34 px.
        val width = if (count > 0) (count - 1) * (normalWidth + space) + selectedWidth else 0f
        setMeasuredDimension(resolveSize(width.toInt(), widthMeasureSpec), resolveSize(barHeight.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var left = 0f
        // Half the height makes both ends of each bar fully round.
        val radius = barHeight / 2
        for (i in 0 until indicatorCount) {
            // A currentPosition outside 0 until indicatorCount highlights no bar.
            val selected = i == currentPosition
            val w = if (selected) selectedWidth else normalWidth
            paint.color = if (selected) selectedColor else normalColor
            rect.set(left, 0f, left + w, barHeight)
            canvas.drawRoundRect(rect, radius, radius, paint)
            left += w + space
        }
    }
}
