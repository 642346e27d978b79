/*
 * Gives each grid cell left and right insets by column, so the outer columns sit farther from the
 * screen edge than the gap beside an inner column. The column is the adapter position modulo
 * spanCount, and only side insets are set, never top or bottom. Tablets (AppDeviceUtils.isPad)
 * handle spans of 3 and 4 with 24dp outer and 8dp inner insets. Other devices handle only a span
 * of 2, with 16dp outer and 6dp inner insets. Any other span count leaves outRect as it was passed
 * in.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.privilin.cloudpc.android.utils.AppDeviceUtils;

public final class ColumnSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Number of columns, and the divisor for the column index, so it must not be zero.
     */
    public final int spanCount;

    public ColumnSpacingItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) return;

        // Example: span 3 and position 7 give column 1, whose 8dp right inset plus column 2's 8dp
        // left inset makes a 16dp gap between the cells.
        int column = position % spanCount;

        if (AppDeviceUtils.isPad) {
            int spaceBetweenFirstAndSecond = SizeUtils.dp2px(24.0F);
            int spaceBetween = SizeUtils.dp2px(8.0F);
            if (spanCount == 3) {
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
            } else if (spanCount == 4) {
                if (column == 0) {
                    outRect.left = spaceBetweenFirstAndSecond;
                    outRect.right = spaceBetween;
                } else if (column == 1) {
                    outRect.left = spaceBetween;
                    outRect.right = spaceBetween;
                }  else if (column == 2) {
                   outRect.left = spaceBetween;
                   outRect.right = spaceBetween;
                } else {
                    outRect.left = spaceBetween;
                    outRect.right = spaceBetweenFirstAndSecond;
                }
            }
        } else {


            int spaceBetween = SizeUtils.dp2px(6.0F);
            int spaceBetweenFirstAndSecond = SizeUtils.dp2px(16.0F);
            // With two columns the left cell gets 16dp outside and 6dp inside and the right cell
            // mirrors it, so the two cells end up 12dp apart.
            if (spanCount == 2) {


                if (column == 0) {
                    outRect.left = spaceBetweenFirstAndSecond;
                    outRect.right = spaceBetween;

                } else {
                    outRect.left = spaceBetween;
                    outRect.right = spaceBetweenFirstAndSecond;

                }
            }
        }


        }
    }
