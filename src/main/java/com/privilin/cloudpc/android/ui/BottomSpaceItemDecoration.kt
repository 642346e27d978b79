/*
 * Gives each RecyclerView item the same bottom offset, read in pixels from the dp_6 dimension
 * resource, so rows are spaced apart below each one.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.mobile.R

class BottomSpaceItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = parent.context.resources.getDimensionPixelSize(R.dimen.dp_6)
    }
}
