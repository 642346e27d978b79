package com.privilin.cloudpc.android.ui.fragment;

import com.privilin.cloudpc.android.dialog.BaseDialog;

/**
 * Holds no state, and cancelling goes straight to MainFragment.exitApp.
 */
public final class CheckVersionCancelListener implements BaseDialog.ConfirmListener {
    @Override // com.privilin.cloudpc.android.dialog.BaseDialog.ConfirmListener
    public final void onDismiss() {
        MainFragment.exitApp();
    }
}
