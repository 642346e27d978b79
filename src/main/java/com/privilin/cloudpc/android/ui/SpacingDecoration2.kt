/*
 * Puts a bottom gap of the dp_6 dimension, in pixels, under every RecyclerView item; the other
 * sides keep the default offsets.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.mobile.R

class SpacingDecoration2 : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = parent.context.resources.getDimensionPixelSize(R.dimen.dp_6)
    }
}
