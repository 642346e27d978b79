package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listeners.LoadMoreListener;
import listeners.RefreshListener;
import refresh.RefreshLayout;

/**
 * Forwards refresh and load-more for the friend list to static handlers on its fragment.
 */
public final class FriendListListener implements RefreshListener, LoadMoreListener {
    public final FriendListFragment fragment;

    public FriendListListener(FriendListFragment friendListFragment) {
        this.fragment = friendListFragment;
    }

    @Override // listeners.LoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        FriendListFragment.handleLoadMore(this.fragment, refreshLayout);
    }

    @Override // listeners.RefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Throws ClassCastException if the layout is not a SmartRefreshLayout.
        FriendListFragment.handleRefresh(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
