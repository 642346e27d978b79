package com.privilin.cloudpc.android.ui

import f7.e_2
import f7.g_2

class FeedBackListRefreshListener(
    private val activity: FeedBackListActivity
) : g_2, e_2 {
    override fun onLoadMore(refreshLayout: d7.e_2) {
        // Paging starts at 1. Refresh resets the page and load-more advances it before fetching.
        activity.page++
        activity.loadFeedBackData()
    }

    override fun onRefresh(refreshLayout: d7.e_2) {
        activity.page = 1
        activity.loadFeedBackData()
    }
}
