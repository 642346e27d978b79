package com.privilin.cloudpc.android.ui.fragment;

import com.privilin.cloudpc.android.ui.adapter.RankingTitleState;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Handles ranking title state, refresh and load-more for one mobile game list fragment.
 */
public final class GameMobileListListener implements RankingTitleState, OnRefreshListener, OnLoadMoreListener {
    public final GameMobileListFragment fragment;

    public GameMobileListListener(GameMobileListFragment gameMobileListFragment) {
        this.fragment = gameMobileListFragment;
    }

    @Override // com.privilin.cloudpc.android.ui.adapter.RankingTitleState
    public final void onRetry() {
        GameMobileListFragment$initView$7.hideTitle(this.fragment);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        GameMobileListFragment.loadMore(this.fragment, refreshLayout);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Refresh requires a SmartRefreshLayout; load-more takes any RefreshLayout.
        GameMobileListFragment.refresh(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
