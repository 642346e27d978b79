/*
 * Forwards clicks on the time-card payment screen's payment options to PaymentTimeCardFragment:
 * index 0 goes to the WeChat handler and every other index to the Alipay handler, each a static
 * method given the fragment and the clicked view.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class PaymentTimeCardClickListener implements View.OnClickListener {
    // Selects which click handler this listener dispatches to
    public final int index;
    public final PaymentTimeCardFragment fragment;

    public PaymentTimeCardClickListener(PaymentTimeCardFragment paymentTimeCardFragment, int index) {
        this.index = index;
        this.fragment = paymentTimeCardFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                PaymentTimeCardFragment.onWechatClick(this.fragment, view);
                return;
            default:
                PaymentTimeCardFragment.onAlipayClick(this.fragment, view);
                return;
        }
    }
}
