/*
 * Closes the ShareRewardDialog and then calls its dismiss listener if one is set; type 0 and every
 * other type run the same two steps.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

class DialogDismissClickListener(
    private val dialog: ShareRewardDialog,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                dialog.dismiss()
                dialog.dismissListener?.onDismiss()
            }
            else -> {
                dialog.dismiss()
                dialog.dismissListener?.onDismiss()
            }
        }
    }
}
