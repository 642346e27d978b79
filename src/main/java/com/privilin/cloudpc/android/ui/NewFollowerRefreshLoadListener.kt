package com.privilin.cloudpc.android.ui

class NewFollowerRefreshLoadListener(private val activity: NewFollowerActivity) : com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        // Request the next page only while items.size is below totalCount; otherwise no request is
        // made. loadData requests pageIndex, which it advanced after the last page it merged.
        if (activity.items.size < activity.totalCount) {
            activity.loadData(false)
        } else {
            (activity.binding as app.ui.binding.ActivityNewFollowerBinding).refreshLayout.finishLoadMore(true)
        }
    }

    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        activity.pageIndex = 1
        activity.loadData(true)
    }
}
