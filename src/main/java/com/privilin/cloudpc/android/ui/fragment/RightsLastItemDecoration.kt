/*
 * Sets each item's right offset by adapter position: the last item gets 0, checked only when an
 * adapter is present, and every other item gets dp2px(0f).
 */
package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

class RightsLastItemDecoration : RecyclerView.ItemDecoration() {


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        parent.layoutManager
        val adapter = parent.adapter

        // 最后一个 item 右侧不留间距
        if (adapter != null && position == adapter.itemCount - 1) {
            outRect.right = 0
        } else {
            outRect.right = SizeUtils.dp2px(0f)
        }
    }
}
