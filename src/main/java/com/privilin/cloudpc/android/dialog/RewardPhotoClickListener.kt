/*
 * Handles the reward photo dialog's buttons. Type 0 and every other type act the same: dismiss the
 * dialog, then call its dismiss listener.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

class RewardPhotoClickListener(val dialog: RewardPhotoDialog, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(type){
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
