/*
 * Lays out a two-column grid with spacing only between columns and between rows, never on the
 * outer edges or above the first row.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration2(
    val spacing: Int,
    val topSpacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Two columns: half the spacing on the inner side of each item
        val column = position % 2

        // Example: position 3 gives column 1, so left is spacing/2, right is 0 and top is
        // topSpacing, while position 0 gets left 0, right spacing/2 and no top.
        outRect.left = if (column == 0) 0 else spacing / 2
        outRect.right = if (column == 1) 0 else spacing / 2

        if (position >= 2) {
            outRect.top = topSpacing
        }
    }
}
