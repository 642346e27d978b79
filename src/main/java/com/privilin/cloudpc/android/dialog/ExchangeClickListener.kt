package com.privilin.cloudpc.android.dialog

import android.view.View

/**
 * Button clicks of the exchange dialog. The confirm button (type 2) closes the dialog and then
 * runs its confirm action, which reads the entered code from the dialog's binding; any other type
 * only closes it.
 */
class ExchangeClickListener(private val dialog: ExchangeDialog, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        if (type == 2) {
            dialog.dismissListener?.onDismiss()
        }
    }
}
