package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.blankj.utilcode.util.KeyboardUtils;

/**
 * One object serves refresh, load-more and keyboard callbacks for a single room list fragment.
 * Each call goes to that fragment's own handler.
 */
public final class RoomListListener implements OnRefreshListener, OnLoadMoreListener, KeyboardUtils.OnSoftInputChangedListener {
    public final RoomListFragment fragment;

    public RoomListListener(RoomListFragment roomListFragment) {
        this.fragment = roomListFragment;
    }

    @Override // KeyboardUtils.OnSoftInputChangedListener
    public final void onSoftInputChanged(int height) {
        this.fragment.onKeyboardVisibilityChanged(height);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        this.fragment.onLoadMore();
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // The layout is not passed on: the fragment closes its own refresh indicator.
        this.fragment.onRefresh();
    }
}
