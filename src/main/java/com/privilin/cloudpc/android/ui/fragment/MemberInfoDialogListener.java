/*
 * Runs a fragment action when a BaseDialog is dismissed. The fragment is held as a plain Fragment
 * and cast to the class its category needs.
 */
package com.privilin.cloudpc.android.ui.fragment;

import androidx.fragment.app.Fragment;

import com.privilin.cloudpc.android.dialog.BaseDialog;

public final class MemberInfoDialogListener implements BaseDialog.DismissListener {
    public final int category;
    public final Fragment fragment;

    public MemberInfoDialogListener(Fragment fragment, int category) {
        this.category = category;
        this.fragment = fragment;
    }

    @Override // com.privilin.cloudpc.android.dialog.BaseDialog.DismissListener
    public final void onDismiss() {
        Fragment fragment = this.fragment;
        // Categories 0 to 2 require a MemberInfoFragment for the reset-disk success, failure and
        // dialog handlers; any other value requires a ChooseLoginFragment, so a wrong pairing
        // throws ClassCastException when the dialog closes.
        switch (this.category) {
            case 0:
                MemberInfoFragment.onResetMemberDiskSuccess((MemberInfoFragment) fragment);
                return;
            case 1:
                MemberInfoFragment.onResetMemberDiskFail((MemberInfoFragment) fragment);
                return;
            case 2:
                MemberInfoFragment.handleResetDiskDialog((MemberInfoFragment) fragment);
                return;
            default:
                ChooseLoginFragment.onWechatAgreementAccepted((ChooseLoginFragment) fragment);
                return;
        }
    }
}
