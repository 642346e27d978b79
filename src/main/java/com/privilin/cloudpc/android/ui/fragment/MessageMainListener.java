/*
 * Forwards load-more and refresh requests to static handlers on one MessageMainFragment, with no
 * state beyond that fragment.
 */
package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class MessageMainListener implements OnRefreshListener, OnLoadMoreListener {
    public final MessageMainFragment fragment;

    public MessageMainListener(MessageMainFragment messageMainFragment) {
        this.fragment = messageMainFragment;
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        MessageMainFragment.onLoadMoreRequested(this.fragment, refreshLayout);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Refresh casts to SmartRefreshLayout and fails on any other RefreshLayout class;
        // load-more passes the interface uncast.
        MessageMainFragment.onRefreshRequested(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
