package com.privilin.cloudpc.android.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager

// 自定义 SpanSizeLookup，每个 item 占一列
class RightsSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    /**
     * Every item takes exactly one span. RightsGridItemDecoration depends on this to get row and
     * column from position / spanCount.
     */
    override fun getSpanSize(position: Int): Int {
        // 不拉伸，每个 item 占一列
        return 1
    }
}
