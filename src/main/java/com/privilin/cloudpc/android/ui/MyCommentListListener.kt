/*
 * Drives paging of MyCommentListActivity from the refresh layout. Pull-to-refresh resets pageIndex
 * to 1 and reloads, while load-more fetches another page only while fewer items are held than
 * totalCount.
 */
package com.privilin.cloudpc.android.ui

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 我的评论列表监听器
 */
class MyCommentListListener(private val activity: MyCommentListActivity): OnRefreshListener, OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        // For example, 20 items out of a total of 35 triggers another load, while at 35 the footer
        // switches to no-more-data.
        if (activity.items.size < activity.totalCount) {
            // loadData requests pageIndex, which it advanced after the last page it merged.
            activity.loadData(refresh = false)
        } else {
            (activity.mBinding as app.ui.binding.ActivityMyCommentListBinding).refreshLayout.finishLoadMoreWithNoMoreData() // 已加载全部数据
        }
    }

    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        // pageIndex has to be reset before loadData so that the refresh requests the first page.
        activity.pageIndex = 1
        activity.loadData(refresh = true)
    }
}
