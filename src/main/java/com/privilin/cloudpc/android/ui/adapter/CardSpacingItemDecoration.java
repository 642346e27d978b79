/*
 * Insets every card 20dp on the left and right of a RecyclerView. When vertical spacing is on,
 * each card also gets a 15dp bottom gap, plus a 15dp top gap from the third position on.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SizeUtils;

public final class CardSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int horizontalMargin = SizeUtils.dp2px(20.0f);

    public final int verticalSpacing = SizeUtils.dp2px(15.0f);

    public boolean withVerticalSpacing;

    public CardSpacingItemDecoration(boolean withVerticalSpacing) {
        this.withVerticalSpacing = withVerticalSpacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int horizontalMargin = this.horizontalMargin;
        rect.left = horizontalMargin;
        rect.right = horizontalMargin;
        if (this.withVerticalSpacing) {
            int verticalSpacing = this.verticalSpacing;
            // Positions 0 and 1 get no top gap. For example, position 2 gets 15dp above and 15dp
            // below. RecyclerView.NO_POSITION (-1) also fails this test, so it gets no top gap.
            if (childAdapterPosition > 1) {
                rect.top = verticalSpacing;
            }
            rect.bottom = verticalSpacing;
        }
    }
}
