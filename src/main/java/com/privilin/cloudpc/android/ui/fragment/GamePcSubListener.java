package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listeners.LoadMoreListener;
import listeners.RefreshListener;
import refresh.RefreshLayout;

/**
 * Forwards refresh and load-more for the PC sub list to static handlers on its fragment.
 */
public final class GamePcSubListener implements RefreshListener, LoadMoreListener {
    public final GamePcSubFragment fragment;

    public GamePcSubListener(GamePcSubFragment gamePcSubFragment) {
        this.fragment = gamePcSubFragment;
    }

    @Override // listeners.LoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        GamePcSubFragment.onLoadMore(this.fragment, refreshLayout);
    }

    @Override // listeners.RefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Only refresh casts, and it needs a SmartRefreshLayout.
        GamePcSubFragment.onRefresh(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
