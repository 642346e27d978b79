package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listeners.LoadMoreListener;
import listeners.RefreshListener;
import refresh.RefreshLayout;

/**
 * Forwards pull-to-refresh and load-more events to the consume history fragment.
 */
public final class ConsumeHistoryListener implements RefreshListener, LoadMoreListener {
    public final ConsumeHistoryFragment fragment;

    public ConsumeHistoryListener(ConsumeHistoryFragment consumeHistoryFragment) {
        this.fragment = consumeHistoryFragment;
    }

    @Override // listeners.LoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        ConsumeHistoryFragment.onLoadMore(this.fragment, refreshLayout);
    }

    @Override // listeners.RefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // This cast throws ClassCastException unless the refresh layout is a SmartRefreshLayout.
        ConsumeHistoryFragment.onPullRefresh(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
