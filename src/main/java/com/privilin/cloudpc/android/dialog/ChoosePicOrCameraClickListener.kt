/*
 * Click handler whose index picks the action: 0 only dismisses, 1 first calls dismissListener's
 * onDismiss, any other index first calls baseDialogDismissListener's onCancel, and every case then
 * dismisses the dialog.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

class ChoosePicOrCameraClickListener(
    val dialog: ChoosePicOrCameraDialog,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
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
