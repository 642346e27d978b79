package com.privilin.cloudpc.android.dialog

/**
 * A screen's handle on the shared LoadingDialog.
 */
class LoadingDialogHelper {

    val isShowing: Boolean
        get() = LoadingDialog.isShowing

    fun dismiss() {
        LoadingDialog.dismiss()
    }
}
