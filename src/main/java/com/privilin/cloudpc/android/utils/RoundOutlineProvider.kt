/*
 * Supplies an outline covering the view's full current bounds, with corners of the given radius,
 * for shadows or clipping.
 */
package com.privilin.cloudpc.android.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundOutlineProvider(val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
