package com.privilin.cloudpc.android.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.extra.config.getDp

/**
 * Edge columns get edgeSpacing on their outer side and inner sides get horizontalSpacing. The
 * parent must use a GridLayoutManager, or the cast fails.
 */
class GridSpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val isPad: Boolean = AppDeviceUtils.isPad
    private val horizontalSpacing = if (isPad) getDp(10) else getDp(8)
    private val edgeSpacing = if (isPad) getDp(12) else getDp(8)
    private val verticalSpacing = if (isPad) getDp(10) else getDp(8)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        // Deriving the column from the position assumes every item takes exactly one span.
        val column = position % spanCount

        // 计算左右间距
        outRect.left = if (column == 0) edgeSpacing else horizontalSpacing
        outRect.right = if (column == spanCount - 1) edgeSpacing else horizontalSpacing

        // 设置上下间距
        outRect.bottom = verticalSpacing
        // Both top and bottom are applied, so adjacent rows sit 16dp apart on a phone (8 + 8).
        outRect.top = verticalSpacing
    }
}
