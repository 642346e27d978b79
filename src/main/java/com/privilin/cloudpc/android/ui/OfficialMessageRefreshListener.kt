/*
 * Load-more asks the activity's view model for news with its page, page size, message type and the
 * current user ID. Refresh delegates to reloadData().
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.UserManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class OfficialMessageRefreshListener(private val activity: OfficialMessageActivity) :
    OnLoadMoreListener, OnRefreshListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Both handlers end the layout's indicator at once, before any request is issued, not when
        // data arrives.
        refreshLayout.finishLoadMore(true)
        activity.viewModel.getNewsList(activity.page, activity.pageSize, activity.messageType, null, UserManager.getUserId())
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        (refreshLayout as SmartRefreshLayout).finishRefresh(true)
        activity.reloadData()
    }
}
