/*
 * Adds a gap after each RecyclerView item except the last. The gap goes on the right for
 * horizontal lists and at the bottom for vertical ones.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

class SpacingItemDecoration2(
    private val horizontal: Boolean,
    private val spacingInDp: Float
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position get no offset.
        if (position == RecyclerView.NO_POSITION) return

        val spacingPx = SizeUtils.dp2px(spacingInDp)
        val itemCount = parent.adapter?.itemCount ?: 0

        // With 3 items, positions 0 and 1 get the gap and position 2 gets none. With no adapter,
        // itemCount is 0, so no item counts as last.
        val isLast = position == itemCount - 1

        when (horizontal) {
            true -> {
                if (!isLast) {
                    outRect.right = spacingPx
                }
            }

            false -> {
                if (!isLast) {
                    outRect.bottom = spacingPx
                }
            }
        }
    }
}
