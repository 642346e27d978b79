/*
 * Maps a dialog's dismissal to a callback: types 5 and 1 report a confirm click, and every other
 * type reports a cancel.
 */
package com.privilin.cloudpc.android.dialog

class ConfirmButtonAction(val listener: ConfirmBottomDialog.ConfirmBottomDialogCallback, val type: Int) :
    BaseDialog.BaseDialogDismissListener {
    override fun onCancel() {
        when (type) {
            4, 7, 10, 2, 8, 0, 9, 3, 6 -> listener.onCancelButtonClicked()
            5, 1 -> listener.onConfirmButtonClicked()
            else -> listener.onCancelButtonClicked()
        }
    }
}
