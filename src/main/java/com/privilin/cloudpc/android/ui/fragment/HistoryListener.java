package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listeners.LoadMoreListener;
import listeners.RefreshListener;
import refresh.RefreshLayout;

/**
 * Forwards refresh and load-more requests for the history list to its fragment.
 */
public final class HistoryListener implements RefreshListener, LoadMoreListener {
    public final HistoryFragment fragment;

    public HistoryListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override // listeners.LoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        HistoryFragment.onLoadMoreRequested(this.fragment, refreshLayout);
    }

    @Override // listeners.RefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Throws ClassCastException unless the refresh layout is a SmartRefreshLayout.
        HistoryFragment.onRefreshRequested(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
