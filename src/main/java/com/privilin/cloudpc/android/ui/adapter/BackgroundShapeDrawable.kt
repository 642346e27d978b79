/*
 * A drawable that paints its RoundRectShape with a caller-supplied Paint, such as one carrying a
 * bitmap shader.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable

class BackgroundShapeDrawable(
    private val shape: RoundRectShape,
    private val paint: Paint
) : ShapeDrawable(shape) {

    override fun draw(canvas: Canvas) {
        shape.draw(canvas, paint)
    }
}
