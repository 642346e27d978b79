/*
 * Sets the spacing of each item in a GridLayoutManager list that starts with header items, whose
 * count is read from a callback, followed by content from GameCareerAdapter. Headers get side
 * margins and a fixed 14 dp top gap. A few content rows get side margins and their own top gap.
 * Other grid cells get edge margins, half gutters between columns and a top gap that is smaller on
 * the first row. largeSpacing widens most of these values.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GameGridItemDecoration(
    private val largeSpacing: Boolean,
    private val headerItemCountProvider: () -> Int,
    private val gameAdapter: GameCareerAdapter
) : RecyclerView.ItemDecoration() {
    /**
     * The outer left and right margin at the grid edges is 24 dp with largeSpacing and 16 dp
     * without it, converted to pixels on each call.
     */
    private fun sideSpacing(): Int {
        return com.blankj.utilcode.util.SizeUtils.dp2px(if (largeSpacing) 24f else 16f)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position, such as ones being removed, leave outRect untouched.
        if (position == RecyclerView.NO_POSITION) return

        // Column placement needs span data, so any other layout manager gets no offsets from this
        // decoration.
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val spanCount = layoutManager.spanCount
        val spanSizeLookup = layoutManager.spanSizeLookup
        val spanSize = spanSizeLookup.getSpanSize(position)
        val spanIndex = spanSizeLookup.getSpanIndex(position, spanCount)

        // The count is read on every call, so a change in the header count applies on the next
        // layout pass.
        val headerCount = headerItemCountProvider.invoke()
        when {
            position < headerCount -> {
                // Header items
                outRect.set(sideSpacing(), com.blankj.utilcode.util.SizeUtils.dp2px(14f), sideSpacing(), 0)
            }

            else -> {
                // Content items
                val contentIndex = position - headerCount
                // Side margins go to contentIndex 0, to the item whose contentIndex equals
                // gameAdapter.itemCount - 1 while isLoadingMore is set, and to contentIndex 1 when
                // the empty state is shown with no games.
                when {
                    (contentIndex == 0 ||
                            gameAdapter.isLoadingMore && contentIndex == gameAdapter.itemCount - 1 ||
                            gameAdapter.showEmptyState && gameAdapter.games.isEmpty() && contentIndex == 1) -> {
                        outRect.left = sideSpacing()
                        outRect.right = sideSpacing()
                        // contentIndex 0 gets 24 dp above it with largeSpacing and 20 dp without.
                        // The other two cases get 20 dp or 12 dp.
                        outRect.top = if (contentIndex == 0)
                            com.blankj.utilcode.util.SizeUtils.dp2px(if (largeSpacing) 24f else 20f)
                        else
                            com.blankj.utilcode.util.SizeUtils.dp2px(if (largeSpacing) 20f else 12f)
                        outRect.bottom = 0
                    }
                    else -> {
                        // Half the column gutter, so two neighbours together give the full
                        // SizeUtils.dp2px(32f) gap. Without largeSpacing, columns touch.
                        val halfGutter = (if (largeSpacing) com.blankj.utilcode.util.SizeUtils.dp2px(32f) else 0) / 2
                        // A cell whose span reaches spanCount is in the last column. For example,
                        // with 2 spans of size 1, index 0 gets sideSpacing on the left and
                        // halfGutter on the right, and index 1 gets the reverse.
                        outRect.left = if (spanIndex == 0) sideSpacing() else halfGutter
                        outRect.right = if (spanIndex + spanSize >= spanCount) sideSpacing() else halfGutter
                        // With largeSpacing, cells in the same span group as adapter position
                        // headerCount + 1 get 20 dp and cells in later groups get 32 dp. Without
                        // it, only contentIndex 1 gets 12 dp and every other cell gets 16 dp.
                        outRect.top = if (largeSpacing) {
                            if (spanSizeLookup.getSpanGroupIndex(position, spanCount) ==
                                spanSizeLookup.getSpanGroupIndex(headerCount + 1, spanCount)
                            ) {
                                com.blankj.utilcode.util.SizeUtils.dp2px(if (largeSpacing) 20f else 12f)
                            } else {
                                com.blankj.utilcode.util.SizeUtils.dp2px(if (largeSpacing) 32f else 16f)
                            }
                        } else {
                            if (contentIndex - 1 == 0)
                                com.blankj.utilcode.util.SizeUtils.dp2px(if (largeSpacing) 20f else 12f)
                            else
                                com.blankj.utilcode.util.SizeUtils.dp2px(if (largeSpacing) 32f else 16f)
                        }
                        outRect.bottom = 0
                    }
                }

            }
        }
    }
}
