/*
 * Routes four kinds of click on the coin recharge screen to RechargeCoinsFragment's static
 * handlers: index 0 selects WeChat, 1 selects Alipay, 2 handles the agreement and any other index
 * the pay button. Each handler gets the fragment and the clicked view.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class RechargeCoinsClickListener implements View.OnClickListener {
    // Selects which click handler this listener dispatches to
    public final int index;
    public final RechargeCoinsFragment fragment;

    public RechargeCoinsClickListener(RechargeCoinsFragment rechargeCoinsFragment, int index) {
        this.index = index;
        this.fragment = rechargeCoinsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                RechargeCoinsFragment.onWechatSelected(this.fragment, view);
                return;
            case 1:
                RechargeCoinsFragment.onAlipaySelected(this.fragment, view);
                return;
            case 2:
                RechargeCoinsFragment.onAgreementClick(this.fragment, view);
                return;
            // Index 3 and any unexpected value both trigger the pay handler, so the pay button's
            // index must not collide with the other three.
            default:
                RechargeCoinsFragment.onPayClick(this.fragment, view);
                return;
        }
    }
}
