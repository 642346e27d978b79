package com.privilin.cloudpc.android.widget.shape

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * Builds the rounded, filled and stroked background of a shape view and sets it on the view.
 * Only the background the builder makes is changed by intoBackground.
 */
class ShapeDrawableBuilder(private val view: View) {

    private var solidColor: Int = 0
    private var strokeColor: Int = 0
    private var strokeSize: Int = 0
    private var radius: Float = 0f

    fun setSolidColor(color: Int): ShapeDrawableBuilder = apply { solidColor = color }

    fun setStrokeColor(color: Int): ShapeDrawableBuilder = apply { strokeColor = color }

    fun setStrokeSize(size: Int): ShapeDrawableBuilder = apply { strokeSize = size }

    fun setRadius(radius: Float): ShapeDrawableBuilder = apply { this.radius = radius }

    fun buildBackgroundDrawable(): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = radius
        setColor(solidColor)
        if (strokeSize > 0) setStroke(strokeSize, strokeColor)
    }

    fun intoBackground() {
        view.background = buildBackgroundDrawable()
    }
}
