/*
 * Connects a pull-to-refresh layout to HomeLatestFragment: a load-more pull asks for the next page
 * and a refresh pull reloads from the start, each through a static fragment method given this
 * fragment and the layout.
 */
package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomeLatestRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    public final HomeLatestFragment fragment;

    public HomeLatestRefreshListener(HomeLatestFragment homeLatestFragment) {
        this.fragment = homeLatestFragment;
    }

    @Override
    public final void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        HomeLatestFragment.loadNextPage(this.fragment, refreshLayout);
    }

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The cast to SmartRefreshLayout means this listener must be registered on that layout
        // class.
        HomeLatestFragment.refreshFromStart(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
