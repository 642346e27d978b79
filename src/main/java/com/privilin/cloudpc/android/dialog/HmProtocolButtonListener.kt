/*
 * Click handler for a protocol dialog's buttons. Index 0 calls dismissListener.onDismiss and any
 * other index calls baseDialogDismissListener.onCancel. In both cases the listener runs before the
 * dialog is dismissed.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

class HmProtocolButtonListener(
    private val dialog: HmProtocolDialog,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                dialog.dismissListener?.onDismiss()
                dialog.dismiss()
            }

            else -> {
                dialog.baseDialogDismissListener?.onCancel()
                dialog.dismiss()
            }
        }
    }
}
