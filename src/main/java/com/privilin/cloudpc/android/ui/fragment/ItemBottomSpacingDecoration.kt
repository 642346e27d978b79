/*
 * Adds the same bottom gap, in pixels, below every RecyclerView item and leaves the other offsets
 * at their defaults.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Rect
import android.view.View

/**
 * 列表项底部留白。
 */
class ItemBottomSpacingDecoration(private val spacing: Int) : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
        // The last item gets the gap too, since the position is never checked.
        outRect.bottom = spacing
    }
}
