/*
 * Adds a left inset, read once from the margin_start dimension, only to the item at adapter
 * position 0 of a RecyclerView; other items get no offset from this decoration.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.privilin.cloudpc.mobile.R;

public final class FirstItemMarginDecoration extends RecyclerView.ItemDecoration {
    /**
     * The value is in whole pixels, and it goes through the app held by Utils, so that app must be
     * set up before this decoration is built.
     */
    public final int marginStart = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.margin_start);

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the first item gets the start margin
        if (parent.getChildAdapterPosition(view) == 0) {
            rect.left = this.marginStart;
        }
    }
}
