/*
 * Sets each grid cell's spacing. Outer columns get the edge spacing on their outer side, inner
 * sides get horizontalSpacing, and top and bottom get verticalSpacing. AppDeviceUtils.isPad
 * selects larger values on tablets.
 */
package com.privilin.cloudpc.android.widget

import android.content.Context
import com.blankj.utilcode.util.SizeUtils
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class GridSpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val isPad: Boolean = AppDeviceUtils.isPad
    private val horizontalSpacing = if (isPad) SizeUtils.dp2px(10f) else SizeUtils.dp2px(8f)
    private val edgeSpacing = if (isPad) SizeUtils.dp2px(12f) else SizeUtils.dp2px(8f)
    private val verticalSpacing = if (isPad) SizeUtils.dp2px(10f) else SizeUtils.dp2px(8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        // The column is the adapter position modulo the span count, so with 3 spans position 4 is
        // column 1; the parent must use a GridLayoutManager for the cast.
        val column = position % spanCount

        // 计算左右间距
        outRect.left = if (column == 0) edgeSpacing else horizontalSpacing
        // On a tablet, neighbouring cells are 10dp + 10dp = 20dp apart, while outer edges get
        // 12dp.
        outRect.right = if (column == spanCount - 1) edgeSpacing else horizontalSpacing

        // 设置上下间距
        outRect.bottom = verticalSpacing
        // Both top and bottom apply, so rows are separated by twice verticalSpacing.
        outRect.top = verticalSpacing
    }
}
