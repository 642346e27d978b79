package com.privilin.cloudpc.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that draws an outline around its text: the text is first drawn stroked in
 * strokeColor with strokeWidth pixels, then filled in its own color on top.
 */
class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var strokeColor: Int = Color.BLACK
    var strokeWidth: Float = 2f * resources.displayMetrics.density

    private var drawingStroke = false

    override fun onDraw(canvas: Canvas) {
        if (strokeWidth > 0f) {
            val fillColors = textColors
            drawingStroke = true
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            setTextColor(strokeColor)
            super.onDraw(canvas)
            paint.style = Paint.Style.FILL
            setTextColor(fillColors)
            drawingStroke = false
        }
        super.onDraw(canvas)
    }

    override fun invalidate() {
        // Color changes made while drawing the stroke must not start another draw.
        if (!drawingStroke) super.invalidate()
    }
}
