package com.privilin.cloudpc.android.ui

class MyVoteListener(private val activity: MyVoteActivity) : com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        // A refresh always restarts from page 1.
        activity.pageIndex = 1
        activity.loadData(refresh = true)
    }

    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        // Loads the next page only while fewer items are held than the reported total. Otherwise
        // no request is made. loadData requests pageIndex, which it advanced after the last page it
        // merged.
        if (activity.items.size < activity.totalCount) {
            activity.loadData(refresh = false)
        } else {
            (activity.binding as app.ui.binding.ActivityMyVoteBinding).refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }
}
