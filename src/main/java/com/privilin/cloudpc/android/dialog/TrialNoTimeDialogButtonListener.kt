/*
 * Button handler for TrialNoTimeDialog. Every index dismisses the dialog, and only indices other
 * than 0 also call dismissListener.onDismiss when it is set.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

class TrialNoTimeDialogButtonListener(
    private val dialog: TrialNoTimeDialog,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
                dialog.dismissListener?.onDismiss()
            }

        }
    }
}
