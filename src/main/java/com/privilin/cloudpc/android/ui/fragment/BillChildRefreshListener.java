/*
 * Adapts a pull-to-refresh layout's two gestures to a BillChildFragment: a load-more pull and a
 * refresh pull each forward the layout to a matching static fragment method, so one object can be
 * registered as both listeners.
 */
package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class BillChildRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    public final BillChildFragment fragment;

    public BillChildRefreshListener(BillChildFragment billChildFragment) {
        this.fragment = billChildFragment;
    }

    @Override
    public final void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        BillChildFragment.loadMore(this.fragment, refreshLayout);
    }

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Only the refresh path casts to SmartRefreshLayout, so attaching this to any other
        // RefreshLayout implementation throws ClassCastException on refresh.
        BillChildFragment.refresh(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
