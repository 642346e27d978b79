package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listeners.LoadMoreListener;
import listeners.RefreshListener;
import refresh.RefreshLayout;

/**
 * Forwards paging events to the PC library fragment's next-page and from-start handlers.
 */
public final class GamePcLibraryListener implements LoadMoreListener, RefreshListener {
    public final GamePcLibraryFragment fragment;

    public GamePcLibraryListener(GamePcLibraryFragment gamePcLibraryFragment) {
        this.fragment = gamePcLibraryFragment;
    }

    @Override // listeners.LoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        GamePcLibraryFragment.onLoadNextPage(this.fragment, refreshLayout);
    }

    @Override // listeners.RefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // The cast fails with ClassCastException for any RefreshLayout that is not a
        // SmartRefreshLayout.
        GamePcLibraryFragment.onRefreshFromStart(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
