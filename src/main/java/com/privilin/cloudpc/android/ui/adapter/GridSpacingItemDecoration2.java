/*
 * Splits fixed horizontal and vertical gaps among the columns of a grid so every column keeps the
 * same content width. With includeEdge, the outer sides, the top row and every bottom get the full
 * gap; without it, gaps appear only between items.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    public final int spanCount;

    public final int horizontalSpacing;

    public final int verticalSpacing;

    public final boolean includeEdge;

    public GridSpacingItemDecoration2(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // -1 is RecyclerView.NO_POSITION, returned for a view with no current adapter position.
        // Such a view gets no offsets.
        if (childAdapterPosition == -1) {
            return;
        }
        int spanCount = this.spanCount;
        int column = childAdapterPosition % spanCount;
        boolean includeEdge = this.includeEdge;
        int horizontalSpacing = this.horizontalSpacing;
        int verticalSpacing = this.verticalSpacing;
        if (includeEdge) {
            // For spacing 30 and 3 columns, left is 30, 20, 10 and right is 10, 20, 30. Each pair
            // of neighbors adds up to 30, and both outer edges get 30.
            rect.left = horizontalSpacing - ((column * horizontalSpacing) / spanCount);
            rect.right = ((column + 1) * horizontalSpacing) / spanCount;
            if (childAdapterPosition < spanCount) {
                rect.top = verticalSpacing;
            }
            rect.bottom = verticalSpacing;
            return;
        }
        // For spacing 30 and 3 columns, left is 0, 10, 20 and right is 20, 10, 0. Neighbors still
        // add up to 30, and the outer edges get nothing.
        rect.left = (column * horizontalSpacing) / spanCount;
        rect.right = horizontalSpacing - (((column + 1) * horizontalSpacing) / spanCount);
        // Only rows after the first get a top gap, and no row gets a bottom gap, so each gap
        // between rows is counted once.
        if (childAdapterPosition >= spanCount) {
            rect.top = verticalSpacing;
        }
    }
}
