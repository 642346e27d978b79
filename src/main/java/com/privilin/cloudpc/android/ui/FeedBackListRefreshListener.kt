/*
 * Drives paged feedback loading: load-more advances the activity's page and refresh resets it to
 * 1, each before calling loadFeedBackData.
 */
package com.privilin.cloudpc.android.ui

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class FeedBackListRefreshListener(
    private val activity: FeedBackListActivity
) : OnRefreshListener, OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        activity.page++
        activity.loadFeedBackData()
    }

    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        activity.page = 1
        activity.loadFeedBackData()
    }
}
