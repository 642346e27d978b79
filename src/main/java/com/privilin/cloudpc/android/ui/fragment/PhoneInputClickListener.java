/*
 * Dispatches clicks on the phone input form to PhoneInputFragment instance methods: index 0
 * reaches the send-code handler, 1 the agreement toggle, 2 the phone-clearing handler, and any
 * other index the history handler.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class PhoneInputClickListener implements View.OnClickListener {
    // Selects which click handler this listener dispatches to
    public final int index;
    public final PhoneInputFragment fragment;

    public PhoneInputClickListener(PhoneInputFragment phoneInputFragment, int index) {
        this.index = index;
        this.fragment = phoneInputFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.fragment.handleSendCodeClick(view);
                return;
            case 1:
                this.fragment.onAgreeToggleClick(view);
                return;
            case 2:
                this.fragment.onClearPhoneClick(view);
                return;
            // Index 3 and any larger value reach the history handler.
            default:
                this.fragment.onHistoryClick(view);
                return;
        }
    }
}
