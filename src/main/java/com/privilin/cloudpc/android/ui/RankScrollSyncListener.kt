/*
 * When one inner rv_rank list scrolls vertically, the rv_rank in every other child of the outer
 * list is scrolled by the same dx and dy, and dy is added to SearchActivity.openCount.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.mobile.R

/**
 * 同步各 item 中 rv_rank 列表的滚动
 */
class RankScrollSyncListener(
    private val recyclerView: RecyclerView
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(scrolledView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(scrolledView, dx, dy)
        // A purely horizontal scroll is neither counted nor synced.
        if (dy == 0) return

        // 统计垂直滚动距离
        SearchActivity.openCount = SearchActivity.openCount + dy

        // 同步所有其它 item 的 rv_rank
        val count: Int = recyclerView.childCount
        var i: Int = 0
        while (i < count) {
            val child: View? = recyclerView.getChildAt(i)
            // Assumes each child is a ViewGroup whose first child holds an rv_rank. Any other
            // layout breaks the cast or the lookup.
            val rankRv: RecyclerView = (child as ViewGroup)
                .getChildAt(0)
                .findViewById(R.id.rv_rank)
            if (rankRv != scrolledView) {
                // Detaching before scrollBy keeps the programmatic scroll from re-entering
                // onScrolled. Reattaching afterwards leaves this one listener on every inner list.
                rankRv.setOnScrollListener(null)
                rankRv.scrollBy(dx, dy)
                rankRv.setOnScrollListener(this)
            }
            i++
        }
    }
}
