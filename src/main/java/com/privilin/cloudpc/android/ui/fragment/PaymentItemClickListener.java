/*
 * Item click listener for list adapters on three payment fragments: index 0 treats the stored
 * fragment as a PaymentCoinFragment, 1 as a PaymentTimeCardFragment, and any other value as a
 * PaymentUnlimitedCardFragment. Each branch forwards the adapter, clicked view and item position
 * unchanged to that fragment's static item handler.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

import com.privilin.cloudpc.android.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class PaymentItemClickListener implements OnItemClickListener {
    // Selects which fragment's handler this listener dispatches to
    public final int index;
    public final BaseFragment fragment;

    public PaymentItemClickListener(BaseFragment baseFragment, int index) {
        this.index = index;
        this.fragment = baseFragment;
    }

    @Override // com.privilin.extra.listener.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The fragment is cast only inside the chosen branch, so a wrong pairing surfaces at the
        // first item click rather than at construction.
        BaseFragment baseFragment = this.fragment;
        switch (this.index) {
            case 0:
                PaymentCoinFragment.onCoinItemClick((PaymentCoinFragment) baseFragment, baseQuickAdapter, view, position);
                return;
            case 1:
                PaymentTimeCardFragment.onDurationCardItemClick((PaymentTimeCardFragment) baseFragment, baseQuickAdapter, view, position);
                return;
            default:
                PaymentUnlimitedCardFragment.onUnlimitedCardItemClick((PaymentUnlimitedCardFragment) baseFragment, baseQuickAdapter, view, position);
                return;
        }
    }
}
