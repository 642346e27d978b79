/*
 * Relays refresh and load-more events to the handlers on NewsChildFragment's companion object,
 * passing the held fragment explicitly.
 */
package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class NewsChildListener implements OnRefreshListener, OnLoadMoreListener {
    public final NewsChildFragment fragment;

    public NewsChildListener(NewsChildFragment newsChildFragment) {
        this.fragment = newsChildFragment;
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        NewsChildFragment.Companion.handleLoadMore(this.fragment, refreshLayout);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Only refresh needs the layout as a SmartRefreshLayout; a different RefreshLayout would
        // throw ClassCastException here.
        NewsChildFragment.Companion.handleRefresh(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
