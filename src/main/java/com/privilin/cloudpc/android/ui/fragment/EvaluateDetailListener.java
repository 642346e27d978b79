package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listeners.LoadMoreListener;
import listeners.RefreshListener;
import refresh.RefreshLayout;
import com.blankj.utilcode.util.KeyboardUtils;

/**
 * Bundles keyboard, refresh and load-more callbacks for one evaluate detail fragment, and holds
 * that fragment as long as the listener lives.
 */
public final class EvaluateDetailListener implements RefreshListener, LoadMoreListener, KeyboardUtils.OnSoftInputChangedListener {
    public final EvaluateDetailFragment fragment;

    public EvaluateDetailListener(EvaluateDetailFragment evaluateDetailFragment) {
        this.fragment = evaluateDetailFragment;
    }

    @Override // KeyboardUtils.OnSoftInputChangedListener
    public final void onSoftInputChanged(int i) {
        EvaluateDetailFragment.onKeyboardChanged(this.fragment, i);
    }

    @Override // listeners.LoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        EvaluateDetailFragment.onLoadMore(this.fragment, refreshLayout);
    }

    @Override // listeners.RefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Only refresh casts to SmartRefreshLayout; load-more accepts any RefreshLayout.
        EvaluateDetailFragment.onRefresh(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
