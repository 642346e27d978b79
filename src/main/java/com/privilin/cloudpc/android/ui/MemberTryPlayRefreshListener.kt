package com.privilin.cloudpc.android.ui

/**
 * 下拉刷新和上拉加载更多监听器
 */
internal class MemberTryPlayRefreshListener(private val activity: MemberTryPlayActivity) : 
    f7.g_2, f7.e_2 {
    
    override fun onRefresh(refreshLayout: d7.e_2) {
        activity.spacing = 1
        activity.loadData()
    }

    override fun onLoadMore(refreshLayout: d7.e_2) {
        // Incremented before loadData so it requests the next page. Refresh resets it to 1.
        activity.spacing++
        activity.loadData()
    }
}
