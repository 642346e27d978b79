/*
 * Click listener for the coin payment screen's two payment-method options: index 0 forwards the
 * click to PaymentCoinFragment's WeChat handler and any other index to its Alipay handler, both
 * static and given the fragment and the view.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class PaymentCoinClickListener implements View.OnClickListener {
    // Selects which click handler this listener dispatches to
    public final int index;
    public final PaymentCoinFragment fragment;

    public PaymentCoinClickListener(PaymentCoinFragment paymentCoinFragment, int index) {
        this.index = index;
        this.fragment = paymentCoinFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                PaymentCoinFragment.onWechatClick(this.fragment, view);
                return;
            default:
                PaymentCoinFragment.onAlipayClick(this.fragment, view);
                return;
        }
    }
}
