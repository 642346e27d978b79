package com.privilin.cloudpc.android.widget.shape.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.privilin.cloudpc.android.widget.shape.ShapeDrawableBuilder

/** A linear layout whose rounded background is drawn by its ShapeDrawableBuilder. */
open class ShapeLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val shapeDrawableBuilder = ShapeDrawableBuilder(this)
}
