package com.privilin.cloudpc.android.ui.fragment;

import com.privilin.cloudpc.android.ui.adapter.RankingTitleState;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listeners.LoadMoreListener;
import listeners.RefreshListener;
import refresh.RefreshLayout;

/**
 * Handles ranking title state, refresh and load-more for one mobile game list fragment.
 */
public final class GameMobileListListener implements RankingTitleState, RefreshListener, LoadMoreListener {
    public final GameMobileListFragment fragment;

    public GameMobileListListener(GameMobileListFragment gameMobileListFragment) {
        this.fragment = gameMobileListFragment;
    }

    @Override // com.privilin.cloudpc.android.ui.adapter.RankingTitleState
    public final void onRetry() {
        GameMobileListFragment$initView$7.hideTitle(this.fragment);
    }

    @Override // listeners.LoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        GameMobileListFragment.loadMore(this.fragment, refreshLayout);
    }

    @Override // listeners.RefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Refresh requires a SmartRefreshLayout; load-more takes any RefreshLayout.
        GameMobileListFragment.refresh(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
