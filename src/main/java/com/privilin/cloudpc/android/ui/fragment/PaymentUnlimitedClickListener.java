/*
 * Forwards payment-option clicks on the unlimited-card screen to PaymentUnlimitedCardFragment's
 * static handlers, WeChat for index 0 and Alipay for any other index, each given the fragment and
 * the view.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class PaymentUnlimitedClickListener implements View.OnClickListener {
    // Selects which click handler this listener dispatches to
    public final int index;
    public final PaymentUnlimitedCardFragment fragment;

    public PaymentUnlimitedClickListener(PaymentUnlimitedCardFragment paymentUnlimitedCardFragment, int index) {
        this.index = index;
        this.fragment = paymentUnlimitedCardFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                PaymentUnlimitedCardFragment.onWechatClick(this.fragment, view);
                return;
            // Index 1 and any unexpected value both reach the Alipay handler.
            default:
                PaymentUnlimitedCardFragment.onAlipayClick(this.fragment, view);
                return;
        }
    }
}
