/*
 * Forwards load-more and pull-to-refresh events from a refresh layout to static handlers on a
 * single ConsumeHistoryFragment, holding no other state.
 */
package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class ConsumeHistoryListener implements OnRefreshListener, OnLoadMoreListener {
    public final ConsumeHistoryFragment fragment;

    public ConsumeHistoryListener(ConsumeHistoryFragment consumeHistoryFragment) {
        this.fragment = consumeHistoryFragment;
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        ConsumeHistoryFragment.onLoadMore(this.fragment, refreshLayout);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Refresh narrows the layout to SmartRefreshLayout, so registering this on another
        // RefreshLayout class throws ClassCastException here; load-more passes the interface type
        // through unchanged.
        ConsumeHistoryFragment.onPullRefresh(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
