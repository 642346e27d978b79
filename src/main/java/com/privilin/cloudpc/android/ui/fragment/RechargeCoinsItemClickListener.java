/*
 * Item click listener for two adapters on the coin recharge screen: index 0 sends clicks to the
 * coin item handler and any other index to the limited-offer item handler, both static methods of
 * RechargeCoinsFragment.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class RechargeCoinsItemClickListener implements OnItemClickListener {
    // Selects which item handler this listener dispatches to
    public final int index;
    public final RechargeCoinsFragment fragment;

    public RechargeCoinsItemClickListener(RechargeCoinsFragment rechargeCoinsFragment, int index) {
        this.index = index;
        this.fragment = rechargeCoinsFragment;
    }

    @Override // com.privilin.extra.listener.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The adapter, view and position pass through unchanged, so the position refers to the
        // adapter that raised the event; registering one instance on both lists would send every
        // click to the same handler.
        switch (this.index) {
            case 0:
                RechargeCoinsFragment.onCoinItemClick(this.fragment, baseQuickAdapter, view, position);
                return;
            default:
                RechargeCoinsFragment.onLimitedOfferItemClick(this.fragment, baseQuickAdapter, view, position);
                return;
        }
    }
}
