/*
 * Passes load-more and refresh requests to static handlers on one HistoryFragment, holding only
 * that fragment.
 */
package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class HistoryListener implements OnRefreshListener, OnLoadMoreListener {
    public final HistoryFragment fragment;

    public HistoryListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        HistoryFragment.onLoadMoreRequested(this.fragment, refreshLayout);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Refresh casts the layout to SmartRefreshLayout, which fails with ClassCastException for
        // other RefreshLayout classes; load-more passes it uncast.
        HistoryFragment.onRefreshRequested(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
