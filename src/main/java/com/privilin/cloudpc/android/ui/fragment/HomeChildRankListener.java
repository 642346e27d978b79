/*
 * Serves a HomeChildRankFragment as refresh and load-more listener and as a Kotlin no-argument
 * callback, each event going to a fragment method.
 */
package com.privilin.cloudpc.android.ui.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class HomeChildRankListener implements OnRefreshListener, OnLoadMoreListener, Function0<Unit> {
    public final HomeChildRankFragment fragment;

    public HomeChildRankListener(HomeChildRankFragment homeChildRankFragment) {
        this.fragment = homeChildRankFragment;
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        this.fragment.handleLoadMore(refreshLayout);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Refresh casts to SmartRefreshLayout, so the layout must be of that class; load-more
        // forwards the interface as received.
        this.fragment.handleRefresh((SmartRefreshLayout) refreshLayout);
    }

    @Override // kotlin.jvm.functions.Function0: RankingTitleAdapter.selectedTab, the title's close button
    public final Unit invoke() {
        // Reports that the title was shown; Unit.INSTANCE is returned only to satisfy
        // Function0<Unit>.
        this.fragment.reportTitleShown();
        return Unit.INSTANCE;
    }
}
