package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listeners.LoadMoreListener;
import listeners.RefreshListener;
import refresh.RefreshLayout;

/**
 * Routes refresh and load-more for the calendar child list to its fragment's top and bottom
 * handlers.
 */
public final class HomeChildCalendarListener implements RefreshListener, LoadMoreListener {
    public final HomeChildCalendarFragment fragment;

    public HomeChildCalendarListener(HomeChildCalendarFragment homeChildCalendarFragment) {
        this.fragment = homeChildCalendarFragment;
    }

    @Override // listeners.LoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        HomeChildCalendarFragment.loadMoreFromBottom(this.fragment, refreshLayout);
    }

    @Override // listeners.RefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // The cast throws ClassCastException unless the layout is a SmartRefreshLayout.
        HomeChildCalendarFragment.refreshFromTop(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
