package com.privilin.cloudpc.android.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces a grid and centres a partly filled last row across totalWidth. itemCount is fixed here,
 * so it must match the adapter's size for the centring to land on the right row.
 */
public final class CenteredGridItemDecoration extends RecyclerView.ItemDecoration {

    public final int itemCount;

    public final int totalWidth;

    public final int itemWidth;

    public final int spacing;

    public CenteredGridItemDecoration(int itemCount, int totalWidth, int itemWidth, int spacing) {
        this.itemCount = itemCount;
        this.totalWidth = totalWidth;
        this.itemWidth = itemWidth;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // The layout manager must be a GridLayoutManager, or this cast throws.
        int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int column = childAdapterPosition % spanCount;
        int spacing = this.spacing;
        // Only rows after the first get top spacing.
        if (childAdapterPosition >= spanCount) {
            rect.top = spacing;
        }
        int row = childAdapterPosition / spanCount;
        int itemCount = this.itemCount;
        // Number of items in this row; the last row may be only partly filled
        int itemsInRow;
        // With 4 columns and 10 items, rows 0 and 1 are full and row 2 holds 10 - 8 = 2 items.
        if ((row + 1) * spanCount <= itemCount) {
            itemsInRow = spanCount;
        } else {
            itemsInRow = itemCount - row * spanCount;
        }
        // A partly filled row is shifted to sit in the middle of the total width
        int rowOffset;
        if (itemsInRow == spanCount) {
            rowOffset = 0;
        } else {
            int rowWidth = (itemsInRow - 1) * spacing + this.itemWidth * itemsInRow;
            rowOffset = (this.totalWidth - rowWidth) / 2;
        }
        // Edgeless-grid left share (0, 10 and 20 for spacing 30 and 3 columns) plus the row shift.
        rect.left = (column * spacing) / spanCount + rowOffset;
        // The right offset uses the same split as an edgeless grid: with spacing 30 and 3 columns
        // it gives 20, 10 and 0.
        rect.right = spacing - (column + 1) * spacing / spanCount;
    }
}
