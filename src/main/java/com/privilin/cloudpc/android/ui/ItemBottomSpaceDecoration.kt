/*
 * Item decoration that adds a bottom gap of the dp_6 dimension, converted to pixels, below every
 * item of a RecyclerView, including the last one.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.mobile.R

class ItemBottomSpaceDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // The value is set after super, so the fixed bottom gap replaces the default offset.
        outRect.bottom = parent.context.resources.getDimensionPixelSize(R.dimen.dp_6)
    }
}
