/*
 * Gives every RecyclerView item the same bottom gap, read from the dp_6 dimension resource on each
 * offset pass; super sets the other sides, which this code leaves unchanged.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.mobile.R

// 自定义ItemDecoration设置底部间距
class BottomSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = parent.context.resources.getDimensionPixelSize(R.dimen.dp_6) // 底部间距
    }
}
