package com.privilin.cloudpc.android.ui.fragment;

import com.privilin.cloudpc.android.ui.adapter.RankingTitleState;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listeners.LoadMoreListener;
import listeners.RefreshListener;
import refresh.RefreshLayout;

/**
 * A single listener for refresh, load-more and ranking title state of one rank fragment.
 */
public final class HomeChildRankListener implements RefreshListener, LoadMoreListener, RankingTitleState {
    public final HomeChildRankFragment fragment;

    public HomeChildRankListener(HomeChildRankFragment homeChildRankFragment) {
        this.fragment = homeChildRankFragment;
    }

    @Override // listeners.LoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        HomeChildRankFragment.handleLoadMore(this.fragment, refreshLayout);
    }

    @Override // listeners.RefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Only this path casts, and it throws ClassCastException for a layout that is not a
        // SmartRefreshLayout.
        HomeChildRankFragment.handleRefresh(this.fragment, (SmartRefreshLayout) refreshLayout);
    }

    @Override // com.privilin.cloudpc.android.ui.adapter.RankingTitleState
    public final void onRetry() {
        HomeChildRankFragment.reportTitleShown(this.fragment);
    }
}
