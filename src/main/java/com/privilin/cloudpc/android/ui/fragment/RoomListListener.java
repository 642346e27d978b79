package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.blankj.utilcode.util.KeyboardUtils;

/**
 * One object serves refresh, load-more and keyboard callbacks for a single room list fragment.
 * Each call goes to a static handler along with that fragment.
 */
public final class RoomListListener implements OnRefreshListener, OnLoadMoreListener, KeyboardUtils.OnSoftInputChangedListener {
    public final RoomListFragment fragment;

    public RoomListListener(RoomListFragment roomListFragment) {
        this.fragment = roomListFragment;
    }

    @Override // KeyboardUtils.OnSoftInputChangedListener
    public final void onSoftInputChanged(int i) {
        RoomListFragment.onKeyboardVisibilityChanged(this.fragment, i);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        RoomListFragment.onLoadMore(this.fragment, refreshLayout);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Only refresh casts to SmartRefreshLayout, so any other RefreshLayout type throws
        // ClassCastException here.
        RoomListFragment.onRefresh(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
