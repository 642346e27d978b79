/*
 * Handles the agreement dialog's buttons. Type 0 calls the dismiss listener's onDismiss, and any
 * other type calls the base listener's onCancel. Either way the dialog is then dismissed.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

class OpenMemberAgreeClickListener(val dialog: OpenMemberAgreeDialog, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(type){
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
