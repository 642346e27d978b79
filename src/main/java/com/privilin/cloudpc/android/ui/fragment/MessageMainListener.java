package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listeners.LoadMoreListener;
import listeners.RefreshListener;
import refresh.RefreshLayout;

/**
 * Forwards refresh and load-more requests for the message list to its fragment.
 */
public final class MessageMainListener implements RefreshListener, LoadMoreListener {
    public final MessageMainFragment fragment;

    public MessageMainListener(MessageMainFragment messageMainFragment) {
        this.fragment = messageMainFragment;
    }

    @Override // listeners.LoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        MessageMainFragment.onLoadMoreRequested(this.fragment, refreshLayout);
    }

    @Override // listeners.RefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Only refresh casts; a RefreshLayout that is not a SmartRefreshLayout throws
        // ClassCastException.
        MessageMainFragment.onRefreshRequested(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
