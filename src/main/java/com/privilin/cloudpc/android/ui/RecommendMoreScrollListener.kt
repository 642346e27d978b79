/*
 * When the game list's grid stops scrolling, it takes the adapter's rankList entries from the
 * first to the last visible position. It then reports them to
 * RankListViewModel.reportRecommendList with the page title and ranking name.
 */
package com.privilin.cloudpc.android.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecommendMoreScrollListener(private val activity: RecommendMoreActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // 0 is RecyclerView's idle scroll state, so a report happens once a scroll settles, not on
        // each scroll step.
        if (newState == 0) {
            val layoutManager = activity.binding.rvGameList.layoutManager
            if (layoutManager is GridLayoutManager) {
                val gridLayoutManager = layoutManager as GridLayoutManager
                val firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition()
                val rankList = activity.adapter.rankList
                // The guard keeps the slice in range. Positions are -1 when nothing is visible,
                // and the last one must be below size. For example, first 2 and last 7 in a
                // 10-item list gives 6 items. A last position of 0 reports nothing.
                if (rankList != null && rankList.size > lastVisibleItemPosition && firstVisibleItemPosition >= 0 && lastVisibleItemPosition > 0) {
                    val visibleItems = activity.adapter.rankList
                        .slice(firstVisibleItemPosition..lastVisibleItemPosition)
                    RankListViewModel.reportRecommendList(
                        activity.pageTitle,
                        activity.rankingName.toString(),
                        visibleItems
                    )
                }
            }
        }
    }
}
