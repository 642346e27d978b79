package com.privilin.cloudpc.android.widget

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable span drawn in one color, without the default underline. Subclasses say what a tap
 * does.
 */
abstract class ColorClickableSpan(private val color: Int) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
