/*
 * Runs the optional action, if any, when the dialog is dismissed.
 */
package com.privilin.cloudpc.android.dialog

class DialogActionListener(
    val action: (() -> Unit)?,
    val type: Int
) : BaseDialog.DismissListener {

    override fun onDismiss() {
        action?.invoke()
    }
}
