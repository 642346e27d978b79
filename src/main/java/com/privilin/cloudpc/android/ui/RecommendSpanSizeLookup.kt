/*
 * Grid span lookup in which the item at rankList's last index spans all spanCount columns and
 * every other item takes one column.
 */
package com.privilin.cloudpc.android.ui

import androidx.recyclerview.widget.GridLayoutManager

class RecommendSpanSizeLookup(
    private val activity: RecommendMoreActivity,
    private val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = activity.adapter
        return if (position == adapter.rankList.size - 1) spanCount else 1
    }
}
