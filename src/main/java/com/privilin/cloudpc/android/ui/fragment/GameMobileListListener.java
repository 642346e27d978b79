/*
 * One object serves a GameMobileListFragment as a Kotlin no-argument callback and as its refresh
 * and load-more listener, passing each event to a fragment method.
 */
package com.privilin.cloudpc.android.ui.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class GameMobileListListener implements Function0<Unit>, OnRefreshListener, OnLoadMoreListener {
    public final GameMobileListFragment fragment;

    public GameMobileListListener(GameMobileListFragment gameMobileListFragment) {
        this.fragment = gameMobileListFragment;
    }

    @Override // kotlin.jvm.functions.Function0: RankingTitleAdapter.selectedTab, the title's close button
    public final Unit invoke() {
        // Hides the fragment's title; returning Unit.INSTANCE meets the Function0<Unit> contract
        // and carries no data.
        this.fragment.hideTitle();
        return Unit.INSTANCE;
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        this.fragment.loadMore(refreshLayout);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // The cast to SmartRefreshLayout holds only when the callback comes from that class;
        // load-more does no cast.
        this.fragment.refresh((SmartRefreshLayout) refreshLayout);
    }
}
