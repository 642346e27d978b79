/*
 * Relays refresh and load-more events to static handlers on one GamePcSubFragment, with the
 * fragment as its only state.
 */
package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class GamePcSubListener implements OnRefreshListener, OnLoadMoreListener {
    public final GamePcSubFragment fragment;

    public GamePcSubListener(GamePcSubFragment gamePcSubFragment) {
        this.fragment = gamePcSubFragment;
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        GamePcSubFragment.onLoadMore(this.fragment, refreshLayout);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // The SmartRefreshLayout cast ties this callback to that layout class; the load-more path
        // needs only the RefreshLayout interface.
        GamePcSubFragment.onRefresh(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
