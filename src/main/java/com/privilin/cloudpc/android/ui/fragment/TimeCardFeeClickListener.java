/*
 * Routes clicks on a TimeCardFeeFragment to five handlers on its companion object, passing the
 * held fragment and the clicked view, chosen by type.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class TimeCardFeeClickListener implements View.OnClickListener {
    public final int type;
    public final TimeCardFeeFragment fragment;

    public TimeCardFeeClickListener(TimeCardFeeFragment timeCardFeeFragment, int type) {
        this.type = type;
        this.fragment = timeCardFeeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TimeCardFeeFragment timeCardFeeFragment = this.fragment;
        // 0 WeChat, 1 Alipay, 2 duration agreement, 3 renewal agreement; any other value, for
        // instance 4 or 9, starts payment, so an unexpected type triggers the pay handler.
        switch (this.type) {
            case 0:
                TimeCardFeeFragment.Companion.onWechatClick(timeCardFeeFragment, view);
                return;
            case 1:
                TimeCardFeeFragment.Companion.onAlipayClick(timeCardFeeFragment, view);
                return;
            case 2:
                TimeCardFeeFragment.Companion.onDurationAgreementClick(timeCardFeeFragment, view);
                return;
            case 3:
                TimeCardFeeFragment.Companion.onRenewalAgreementClick(timeCardFeeFragment, view);
                return;
            default:
                TimeCardFeeFragment.Companion.onPayClick(timeCardFeeFragment, view);
                return;
        }
    }
}
