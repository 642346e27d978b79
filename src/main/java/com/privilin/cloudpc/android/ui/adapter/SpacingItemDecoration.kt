/*
 * Adds item offsets for a RecyclerView. When spanCount is positive, it splits spacing across grid
 * columns with an optional outer edge on the last column. When spanCount is zero or less, it puts
 * edge spacing at the start and end of a single row.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    val spacing: Int = 0x0a,
    val spanCount: Int = 0,
    val reversed: Boolean = false,
    val edgeSpacing: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val edge = edgeSpacing
        val gap = spacing
        if (spanCount > 0) {
            // With no adapter this falls back to false, so no position is treated as last.
            val lastPosition = parent.adapter?.itemCount?.minus(1) ?: false
            val isLastItem = (position == lastPosition)
            if (isLastItem) {
                outRect.top = 0
                outRect.bottom = 0
                // The last item gets a negative offset of gap / spanCount on both sides.
                val offset = -gap / spanCount
                outRect.left = offset
                outRect.right = offset
                return
            }
            outRect.top = 0
            outRect.bottom = 0
            // Column offsets use integer division. For example, with spacing 10 and spanCount 3,
            // the non-reversed left/right pairs are 0/7, 3/4 and 6/0. A positive edge replaces the
            // last column's right offset.
            val column = position % spanCount
            if (reversed) {
                outRect.left = gap - column * gap / spanCount
                outRect.right =
                    if (edge <= 0 || column != spanCount - 1) (column + 1) * gap / spanCount else edge
            } else {
                outRect.left = column * gap / spanCount
                outRect.right =
                    if (edge <= 0 || column != spanCount - 1) gap - (column + 1) * gap / spanCount else edge
            }
        } else {
            outRect.right = 0
            val firstPosition = 0
            // Only position 0 gets the edge on its left. The last item gets the edge on its right
            // when edge is positive; every other item gets the gap.
            outRect.left = if (position == firstPosition) edge else 0
            outRect.top = 0
            val lastPosition = parent.adapter?.itemCount?.minus(1) ?: false
            val isLastItem = (position == lastPosition)
            outRect.right = if (edge > 0 && isLastItem) edge else gap
        }
    }

}
