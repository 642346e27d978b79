/*
 * A Shape that paints its bounds as a rounded rectangle with the same radius on all corners, by
 * clipping to a rounded path.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.shapes.Shape

/**
 * 设置圆角的shape
 */
class RoundRectShape(private val radius: Float) : Shape() {
    override fun draw(canvas: Canvas, paint: Paint) {
        // Uses the bounds passed to resize, not the canvas size.
        val rect = RectF(0f, 0f, width, height)
        // addRoundRect takes eight values, an x and y radius for each of the four corners, so
        // every corner here is circular.
        val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        
        val path = Path()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        
        // save and restore stop the rounded clip from affecting later drawing on the same canvas.
        canvas.save()
        canvas.clipPath(path)
        canvas.drawRect(rect, paint)
        canvas.restore()
    }
}
