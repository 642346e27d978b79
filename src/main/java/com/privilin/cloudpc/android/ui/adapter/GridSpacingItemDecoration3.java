/*
 * Adds even gaps between grid cells by setting each item's offsets, in one of three modes. With
 * includeEdge, or with a layout manager other than GridLayoutManager, the column comes from
 * position modulo the configured spanCount. Otherwise the real GridLayoutManager span index, span
 * size and row are used, so items covering several columns are spaced correctly.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration3 extends RecyclerView.ItemDecoration {
    public final boolean includeEdge;

    public final int spacing;
    public final int spanCount;

    public GridSpacingItemDecoration3(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // Views with no adapter position (-1) get no offsets.
        if (childAdapterPosition != -1) {
            if (this.includeEdge || !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                int spanCount = this.spanCount;
                int column = childAdapterPosition % spanCount;
                if (this.includeEdge) {
                    int spacing = this.spacing;
                    // Edge mode also puts spacing on the outer edges. With spanCount 3 and spacing
                    // 30: column 0 gets left 30 and right 10, column 1 gets 20 and 20, and column
                    // 2 gets 10 and 30, so every gap totals 30.
                    rect.left = spacing - ((column * spacing) / spanCount);
                    rect.right = ((column + 1) * spacing) / spanCount;
                    if (childAdapterPosition < spanCount) {
                        rect.top = spacing;
                    }
                    rect.bottom = spacing;
                    return;
                }
                // No outer edges. With 3 and 30, the lefts are 0, 10, 20 and the rights are 20,
                // 10, 0; only rows after the first get a top gap.
                int spacing = this.spacing;
                rect.left = (column * spacing) / spanCount;
                rect.right = spacing - (((column + 1) * spacing) / spanCount);
                if (childAdapterPosition >= spanCount) {
                    rect.top = spacing;
                    return;
                }
                return;
            }
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int gridSpanCount = gridLayoutManager.getSpanCount();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanSize = spanSizeLookup.getSpanSize(childAdapterPosition);
            int spanIndex = spanSizeLookup.getSpanIndex(childAdapterPosition, gridSpanCount);
            int spanGroupIndex = spanSizeLookup.getSpanGroupIndex(childAdapterPosition, gridSpanCount);
            int spacing = this.spacing;
            // Same split as the no-edge mode, but using spanIndex and span size. In a 4-span grid
            // with spacing 40, an item at span 1 covering 2 spans gets left 10 and right 10.
            rect.left = (spacing * spanIndex) / gridSpanCount;
            rect.right = (((gridSpanCount - spanIndex) - spanSize) * spacing) / gridSpanCount;
            // The first row gets no top gap.
            if (spanGroupIndex > 0) {
                rect.top = spacing;
            }
        }
    }
}
