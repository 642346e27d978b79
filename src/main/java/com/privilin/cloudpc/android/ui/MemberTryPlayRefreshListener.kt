/*
 * Connects the pull-to-refresh layout to the activity's paging. A refresh restarts from page one
 * and a load-more advances pageNum; each then calls loadData.
 */
package com.privilin.cloudpc.android.ui

/**
 * 下拉刷新和上拉加载更多监听器
 */
internal class MemberTryPlayRefreshListener(private val activity: MemberTryPlayActivity) : 
    com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    
    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        activity.pageNum = 1
        activity.loadData()
    }

    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        activity.pageNum++
        activity.loadData()
    }
}
