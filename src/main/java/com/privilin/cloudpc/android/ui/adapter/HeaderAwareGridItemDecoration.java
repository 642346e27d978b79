/*
 * Sets grid insets for a list that starts with headerCount header rows and may hold full-width
 * items of view type 4. Type 4 items get only 24dp side margins. Every other item takes its column
 * from its position after the headers. It then gets either fixed tablet margins for spans 1 to 3
 * or the even-spacing formula driven by spacing and includeEdge. Each item past the headers that
 * is not type 4 also gets topOffset above it, and headers get no top inset.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.privilin.cloudpc.android.utils.AppDeviceUtils;

public final class HeaderAwareGridItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;
    public final boolean includeEdge;
    public final int headerCount;
    /**
     * Top inset of 24dp for every item past the headers, computed once when the decoration is
     * built.
     */
    public final int topOffset = SizeUtils.dp2px(24.0F);

    public HeaderAwareGridItemDecoration(int spanCount, int spacing, boolean includeEdge, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) return;
        // Any exception from getItemViewType is swallowed, and the item falls through to the grid
        // insets below.
        try {
            // view type 4 only gets fixed side margins
            int itemViewType = adapter.getItemViewType(position);
            if (itemViewType == 4) {
                outRect.left = SizeUtils.dp2px(24.0F);
                outRect.right = SizeUtils.dp2px(24.0F);
                return;
            }
        } catch (Exception e) {
        }
        // The column counts from the first item after the headers: headerCount 1 with span 2 puts
        // position 3 in column 0. Header positions give a negative value here.
        int adjustedPosition = position - headerCount;
        int column = adjustedPosition % spanCount;

        int spaceBetweenFirstAndSecond = SizeUtils.dp2px(24.0F);
        int spaceBetween = SizeUtils.dp2px(10.0F);
        // On tablets, spans of 1 to 3 use 24dp outer and 10dp inner margins, so neighbouring cells
        // are 20dp apart. Larger spans use the spacing formula.
        if (AppDeviceUtils.isPad) {
            if (spanCount == 1) {
                outRect.left = spaceBetweenFirstAndSecond;
                outRect.right = spaceBetweenFirstAndSecond;

            } else if (spanCount == 2) {
                if (column == 0) {
                    outRect.left = spaceBetweenFirstAndSecond;
                    outRect.right = spaceBetween;
                } else {
                    outRect.left = spaceBetween;
                    outRect.right = spaceBetweenFirstAndSecond;
                }
            } else if (spanCount == 3) {

                if (column == 0) {
                    outRect.left = spaceBetweenFirstAndSecond;
                    outRect.right = spaceBetween;
                }  else if (column == 1) {
                    outRect.left = spaceBetween;
                    outRect.right = spaceBetween;
                } else {
                    outRect.left = spaceBetween;
                    outRect.right = spaceBetweenFirstAndSecond;
                }

            } else {
                if (includeEdge) {
                    outRect.left = spacing - column * spacing / spanCount;
                    outRect.right = (column + 1) * spacing / spanCount;
                } else {
                    outRect.left = column * spacing / spanCount;
                    outRect.right = spacing - (column + 1) * spacing / spanCount;
                }
            }
        } else {
            if (spanCount == 1) {
                // Phone single-column lists ignore the spacing field: this local value gives 16dp
                // on both sides.
                int spacing = SizeUtils.dp2px(16.0F);
                outRect.left = spacing;
                outRect.right = spacing;
            } else {
                // Example: span 2 and spacing 20 with edges give 20/10 and 10/20, a gap of 20
                // between cells. Without edges they give 0/10 and 10/0, again a gap of 20.
                if (includeEdge) {
                    outRect.left = spacing - column * spacing / spanCount;
                    outRect.right = (column + 1) * spacing / spanCount;
                } else {
                    outRect.left = column * spacing / spanCount;
                    outRect.right = spacing - (column + 1) * spacing / spanCount;
                }
            }

        }
        // Header rows keep whatever side insets were set above but get no top offset.
        if (position < headerCount) {
            return;
        }
        outRect.top = topOffset;
    }
}
