/*
 * Places every adapter item left to right in rows, wrapping to a new row when the next item's
 * margined width would pass the RecyclerView width. Auto-measure lets the RecyclerView size itself
 * from this layout. Each layout pass scraps all views, then measures and positions every item
 * again from the top.
 */
package com.privilin.cloudpc.android.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class FlowLayoutManager: RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    /**
     * totalWidth is the width used so far in the current row, maxHeightInRow is that row's tallest
     * item, and currentTop is the row's top edge.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val itemCount = itemCount
        var totalWidth = 0
        var maxHeightInRow = 0
        var currentTop = 0

        for (i in 0 until itemCount) {
            val view = recycler.getViewForPosition(i)
            val params = view.layoutParams as RecyclerView.LayoutParams
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val currentWidth =
                getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin
            val currentHeight =
                getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin

            // With width 300 and items 120 wide, the first two fit (240). The third would reach
            // 360, so it moves to a new row starting at x 0.
            if (totalWidth + currentWidth <= width) {
                totalWidth += currentWidth
                layoutDecorated(
                    view,
                    totalWidth - currentWidth + params.leftMargin,
                    currentTop + params.topMargin,
                    totalWidth - params.rightMargin,
                    currentTop + currentHeight - params.bottomMargin
                )
                maxHeightInRow = max(maxHeightInRow, currentHeight)
            } else {
                // A row with no height yet takes this item's height as its step down.
                if (maxHeightInRow == 0) maxHeightInRow = currentHeight
                currentTop += maxHeightInRow
                layoutDecorated(
                    view,
                    params.leftMargin,
                    currentTop + params.topMargin,
                    currentWidth - params.rightMargin,
                    currentTop + currentHeight - params.bottomMargin
                )
                totalWidth = currentWidth
                maxHeightInRow = currentHeight
            }
        }
    }
}
