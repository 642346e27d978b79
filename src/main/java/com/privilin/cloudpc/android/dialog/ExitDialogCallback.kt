package com.privilin.cloudpc.android.dialog

/**
 * The two answers of an exit confirm dialog: leave, or stay.
 */
interface ExitDialogCallback {
    fun onConfirm()

    fun onCancel()
}
