package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Serves both the load-more and the refresh callbacks for one BillChildFragment.
 */
public final class BillChildRefreshListener implements f7.g_2, f7.e_2 {
    public final BillChildFragment fragment;

    public BillChildRefreshListener(BillChildFragment billChildFragment) {
        this.fragment = billChildFragment;
    }

    @Override
    public final void onLoadMore(d7.e_2 refreshLayout) {
        BillChildFragment.loadMore(this.fragment, refreshLayout);
    }

    /**
     * Only refresh casts the layout, so here it must be a SmartRefreshLayout or a
     * ClassCastException is thrown.
     */
    @Override
    public final void onRefresh(d7.e_2 refreshLayout) {
        BillChildFragment.refresh(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
