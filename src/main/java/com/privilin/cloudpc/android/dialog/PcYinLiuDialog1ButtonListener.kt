/*
 * Click handler for PcYinLiuDialog1 buttons. The dialog is dismissed first; then index 0 calls
 * baseDialogDismissListener.onCancel and any other index calls dismissListener.onDismiss. Either
 * call is skipped when its listener is null.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

class PcYinLiuDialog1ButtonListener(
    private val dialog: PcYinLiuDialog1,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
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
