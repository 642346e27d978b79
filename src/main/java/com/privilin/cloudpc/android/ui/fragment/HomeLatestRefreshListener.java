package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Serves both the load-more and the refresh callbacks for one HomeLatestFragment.
 */
public final class HomeLatestRefreshListener implements f7.g_2, f7.e_2 {
    public final HomeLatestFragment fragment;

    public HomeLatestRefreshListener(HomeLatestFragment homeLatestFragment) {
        this.fragment = homeLatestFragment;
    }

    @Override
    public final void onLoadMore(d7.e_2 refreshLayout) {
        HomeLatestFragment.loadNextPage(this.fragment, refreshLayout);
    }

    /**
     * Only refresh casts the layout, so here it must be a SmartRefreshLayout or a
     * ClassCastException is thrown.
     */
    @Override
    public final void onRefresh(d7.e_2 refreshLayout) {
        HomeLatestFragment.refreshFromStart(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
