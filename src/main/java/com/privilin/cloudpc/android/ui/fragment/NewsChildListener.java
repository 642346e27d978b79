package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listeners.LoadMoreListener;
import listeners.RefreshListener;
import refresh.RefreshLayout;

/**
 * Forwards refresh and load-more for the news child list to its fragment's static handlers.
 */
public final class NewsChildListener implements RefreshListener, LoadMoreListener {
    public final NewsChildFragment fragment;

    public NewsChildListener(NewsChildFragment newsChildFragment) {
        this.fragment = newsChildFragment;
    }

    @Override // listeners.LoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        NewsChildFragment.handleLoadMore(this.fragment, refreshLayout);
    }

    @Override // listeners.RefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Throws ClassCastException if the layout is not a SmartRefreshLayout.
        NewsChildFragment.handleRefresh(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
