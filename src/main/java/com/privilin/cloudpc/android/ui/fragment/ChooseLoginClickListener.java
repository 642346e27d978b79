/*
 * Dispatches clicks on the login-choice screen to ChooseLoginFragment's static handlers: index 0
 * reaches the WeChat login handler, 1 the phone login handler, and any other value the agreement
 * toggle, each given the fragment and the clicked view.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class ChooseLoginClickListener implements View.OnClickListener {
    // Selects which click handler this listener dispatches to
    public final int index;
    public final ChooseLoginFragment fragment;

    public ChooseLoginClickListener(ChooseLoginFragment chooseLoginFragment, int index) {
        this.index = index;
        this.fragment = chooseLoginFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ChooseLoginFragment.onWechatLoginClick(this.fragment, view);
                return;
            case 1:
                ChooseLoginFragment.onPhoneLoginButtonClick(this.fragment, view);
                return;
            // Index 2 and any unexpected index both reach the agreement toggle rather than
            // failing.
            default:
                ChooseLoginFragment.onAgreementToggleClick(this.fragment, view);
                return;
        }
    }
}
