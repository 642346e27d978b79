// Stand-in for the hmcp cloud-game SDK's confirm-dialog listener (com.privilin.hmcp.virtual.views.OnConfirmListener).
package com.privilin.hmcp.virtual.views;

public interface OnConfirmListener {
    void onConfirm();

    void onCancel();
}
