/*
 * Gives every RecyclerView item a bottom gap taken from the dp_6 dimension resource, including the
 * last item; the other edges keep whatever the base class sets.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.mobile.R

/**
 * 列表项间距装饰器
 * 用于在RecyclerView的每个item底部添加间距
 */
class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // 在每个item底部添加6dp的间距
        outRect.bottom = parent.context.resources.getDimensionPixelSize(R.dimen.dp_6)
    }
}
