/*
 * Turns refresh and load-more callbacks into static calls on one HomeChildCalendarFragment:
 * pulling down refreshes from the top, reaching the end loads more from the bottom.
 */
package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class HomeChildCalendarListener implements OnRefreshListener, OnLoadMoreListener {
    public final HomeChildCalendarFragment fragment;

    public HomeChildCalendarListener(HomeChildCalendarFragment homeChildCalendarFragment) {
        this.fragment = homeChildCalendarFragment;
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        HomeChildCalendarFragment.loadMoreFromBottom(this.fragment, refreshLayout);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // The cast means this listener works for refresh only on a SmartRefreshLayout; load-more
        // forwards the plain RefreshLayout.
        HomeChildCalendarFragment.refreshFromTop(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
