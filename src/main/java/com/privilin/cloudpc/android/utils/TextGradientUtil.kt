/*
 * Colors a TextView's text with a left-to-right gradient spanning its measured width, and CLAMP
 * holds the end colors past it.
 */
package com.privilin.cloudpc.android.utils

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

/**
 * 对 TextView 应用两端渐变色。
 */
fun TextView.applyGradient(startColor: Int, endColor: Int) {
    val textWidth = paint.measureText(text.toString())
    // Empty text measures zero, so no shader is set and any previous one stays.
    if (textWidth <= 0f) return
    val shader = LinearGradient(
        0f, 0f, textWidth, 0f,
        intArrayOf(startColor, endColor),
        floatArrayOf(0f, 1f),
        Shader.TileMode.CLAMP
    )
    paint.shader = shader
    invalidate()
}
