/*
 * Closes the dialog on click. Type 0 then cancels through baseDialogDismissListener, and any other
 * type confirms through dismissListener.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

class PcYinLiuClickListener(
    private val dialog: PcYinLiuDialog,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                dialog.dismiss()
                dialog.baseDialogDismissListener?.onCancel()
            }
            else -> {
                dialog.dismiss()
                dialog.dismissListener?.onDismiss()
            }
        }
    }
}
