/*
 * Confirm handler of the image-permission dialog built by FeedbackPermissionAction. On dismiss it
 * asks the adapter to request the image permission.
 */
package com.privilin.cloudpc.android.ui.adapter;

import com.privilin.cloudpc.android.dialog.BaseDialog;

public final class DialogConfirmListener implements BaseDialog.DismissListener {
    public final int action;
    public final FeedbackImageAdapter2 adapter;

    public DialogConfirmListener(FeedbackImageAdapter2 adapter, int action) {
        this.action = action;
        this.adapter = adapter;
    }

    @Override
    public final void onDismiss() {
        this.adapter.requestImagePermission();
    }
}
