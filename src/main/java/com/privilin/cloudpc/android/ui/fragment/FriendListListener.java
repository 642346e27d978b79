/*
 * Stateless apart from the target fragment; each callback becomes a single call on it.
 */
package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Forwards refresh and load-more for the friend list to handlers on its fragment.
 */
public final class FriendListListener implements OnRefreshListener, OnLoadMoreListener {
    public final FriendListFragment fragment;

    public FriendListListener(FriendListFragment friendListFragment) {
        this.fragment = friendListFragment;
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        this.fragment.handleLoadMore(refreshLayout);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Refresh casts the layout to SmartRefreshLayout, so this listener suits only that layout
        // class; load-more forwards the RefreshLayout interface as received.
        this.fragment.handleRefresh((SmartRefreshLayout) refreshLayout);
    }
}
