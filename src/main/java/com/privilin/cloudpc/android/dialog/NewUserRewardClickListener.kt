/*
 * Closes the new-user reward dialog on any tap. Both branches dismiss it and then call its
 * dismissListener if one is set, so type does not change the behaviour.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

class NewUserRewardClickListener(val dialog: NewUserRewardDialog, val type: Int) : View.OnClickListener {
    companion object {
        private const val CONTENT_TYPE_POSITIVE= 0
    }

    override fun onClick(v: View) {
        when (type) {
            CONTENT_TYPE_POSITIVE -> {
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
