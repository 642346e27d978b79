package com.privilin.cloudpc.android.ui.fragment;

import com.privilin.cloudpc.android.ui.adapter.RankingTitleState;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * A single listener for refresh, load-more and ranking title state of one rank fragment.
 */
public final class HomeChildRankListener implements OnRefreshListener, OnLoadMoreListener, RankingTitleState {
    public final HomeChildRankFragment fragment;

    public HomeChildRankListener(HomeChildRankFragment homeChildRankFragment) {
        this.fragment = homeChildRankFragment;
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        HomeChildRankFragment.handleLoadMore(this.fragment, refreshLayout);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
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
