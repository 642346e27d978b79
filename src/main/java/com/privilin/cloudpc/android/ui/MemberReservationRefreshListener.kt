/*
 * Load-more and pull-to-refresh listener for MemberReservationActivity. Both set the activity's
 * currentPage before calling loadData().
 */
package com.privilin.cloudpc.android.ui

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MemberReservationRefreshListener(private val activity: MemberReservationActivity) :
    OnLoadMoreListener, OnRefreshListener {

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Load-more moves to the next page, for example from 1 to 2, while refresh goes back to
        // page 1.
        activity.currentPage++
        activity.loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.currentPage = 1
        activity.loadData()
    }
}
