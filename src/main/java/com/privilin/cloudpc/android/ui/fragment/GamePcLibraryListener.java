/*
 * Forwards load-more and refresh from a refresh layout to static methods on one
 * GamePcLibraryFragment, keeping no state beyond that fragment.
 */
package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class GamePcLibraryListener implements OnLoadMoreListener, OnRefreshListener {
    public final GamePcLibraryFragment fragment;

    public GamePcLibraryListener(GamePcLibraryFragment gamePcLibraryFragment) {
        this.fragment = gamePcLibraryFragment;
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        GamePcLibraryFragment.onLoadNextPage(this.fragment, refreshLayout);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Refresh narrows the layout to SmartRefreshLayout and throws ClassCastException for any
        // other RefreshLayout; load-more passes the interface as is.
        GamePcLibraryFragment.onRefreshFromStart(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
