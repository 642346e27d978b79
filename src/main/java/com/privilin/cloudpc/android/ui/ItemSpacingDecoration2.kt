/*
 * Item decoration that adds a bottom gap of the dp_6 dimension, converted to pixels from the
 * current resources, below each RecyclerView item.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.mobile.R

class ItemSpacingDecoration2 : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = parent.context.resources.getDimensionPixelSize(R.dimen.dp_6)
    }
}
