/*
 * Lets one object serve three callback kinds for a single EvaluateDetailFragment: soft-keyboard
 * height changes reported by KeyboardUtils, and load-more and refresh from the refresh layout.
 * Each callback is a single call into the fragment's own method.
 */
package com.privilin.cloudpc.android.ui.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.blankj.utilcode.util.KeyboardUtils;

public final class EvaluateDetailListener implements OnRefreshListener, OnLoadMoreListener, KeyboardUtils.OnSoftInputChangedListener {
    public final EvaluateDetailFragment fragment;

    public EvaluateDetailListener(EvaluateDetailFragment evaluateDetailFragment) {
        this.fragment = evaluateDetailFragment;
    }

    @Override // KeyboardUtils.OnSoftInputChangedListener
    public final void onSoftInputChanged(int height) {
        // The height is handed on as received, with no conversion.
        this.fragment.onKeyboardChanged(height);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        this.fragment.onLoadMore(refreshLayout);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Only refresh casts to SmartRefreshLayout, so this object must be attached to that class
        // for this callback; load-more keeps the RefreshLayout interface.
        this.fragment.onRefresh((SmartRefreshLayout) refreshLayout);
    }
}
