/*
 * Connects a pull-to-refresh layout's load-more and refresh gestures to HomeRecommendFragment
 * through two static fragment methods, so one object can be registered as both listeners.
 */
package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomeRecommendRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    public final HomeRecommendFragment fragment;

    public HomeRecommendRefreshListener(HomeRecommendFragment homeRecommendFragment) {
        this.fragment = homeRecommendFragment;
    }

    @Override
    public final void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        HomeRecommendFragment.loadMoreFromLayout(this.fragment, refreshLayout);
    }

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Only the refresh path needs the concrete SmartRefreshLayout; attaching this to another
        // RefreshLayout implementation throws ClassCastException when refreshing.
        HomeRecommendFragment.startRefreshFromLayout(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
