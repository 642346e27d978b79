/*
 * Spaces grid items without stretching them. Horizontal gaps are split across columns so every
 * item gives up the same width, and each row except the last gets a bottom gap. The layout manager
 * must be a GridLayoutManager, or the cast throws.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

// 自定义 ItemDecoration：不拉伸，只留等间距
class RightsGridItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val gridLayoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = gridLayoutManager.spanCount
        val itemCount = parent.adapter?.itemCount ?: 0

        val column = position % spanCount
        val row = position / spanCount
        val rows = (itemCount + spanCount - 1) / spanCount // 总行数

        // item 的等间距处理
        val height = SizeUtils.dp2px(12f)
        val space = SizeUtils.dp2px(2f)

        // 每个 item 占一列，左右留出间距
        outRect.left = (space * column) / spanCount
        // With space 6 px and 3 columns, columns 0, 1, 2 get left 0, 2, 4 and right 4, 2, 0, so
        // each loses 4 px.
        outRect.right = (space * (spanCount - column - 1)) / spanCount

        // 行间距
        if (row < rows - 1) {
            outRect.bottom = height
        }
    }
}
