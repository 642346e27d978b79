/*
 * Cancel handler of the image-permission dialog built by FeedbackPermissionAction. It dismisses
 * the adapter's permission dialog. Code 0 (pick flow) and code 1 (camera flow) take the same path,
 * so the action code does not change the result.
 */
package com.privilin.cloudpc.android.ui.adapter;

import com.privilin.cloudpc.android.dialog.BaseDialog;

public final class DialogDismissListener implements BaseDialog.BaseDialogDismissListener {
    public final int action;
    public final FeedbackImageAdapter2 adapter;

    public DialogDismissListener(FeedbackImageAdapter2 adapter, int action) {
        this.action = action;
        this.adapter = adapter;
    }

    @Override
    public final void onCancel() {
        FeedbackImageAdapter2 adapter = this.adapter;
        switch (this.action) {
            case 0:
                adapter.getPermissionDialog().dismiss();
                return;
            default:
                adapter.getPermissionDialog().dismiss();
                return;
        }
    }
}
