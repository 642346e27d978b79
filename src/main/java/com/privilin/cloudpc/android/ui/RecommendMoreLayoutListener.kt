/*
 * After the first layout pass, reports the visible recommend-list entries through
 * RankListViewModel, then detaches itself.
 */
package com.privilin.cloudpc.android.ui

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 首次布局完成后上报当前可见的推荐列表项
 */
class RecommendMoreLayoutListener(
    private val activity: RecommendMoreActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing the listener first means the report runs only once.
        activity.binding.rvGameList.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val firstPosition = (activity.binding.rvGameList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastPosition = (activity.binding.rvGameList.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        // A firstPosition of -1 means nothing is visible and skips the report. For example, first
        // 2 and last 6 in 20 entries sends slice 2..6, which is five items.
        if (activity.adapter.rankList != null && activity.adapter.rankList.size > lastPosition && firstPosition >= 0) {
            RankListViewModel.reportRecommendList(
                activity.pageTitle,
                activity.rankingName.toString(),
                activity.adapter.rankList.slice(firstPosition..lastPosition)
            )
        }
    }
}
