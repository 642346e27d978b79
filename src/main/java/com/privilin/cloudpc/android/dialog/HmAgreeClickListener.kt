/*
 * Click handler for the agreement dialog's two buttons, and each one reports a login-popup event.
 * Type 0 reports extend value 1 and confirms through dismissListener; any other type reports value
 * 2 and cancels through baseDialogDismissListener.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent

class HmAgreeClickListener(
    private val dialog: HmAgreeDialog,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                EventReporter.reportWithExtend(ReportEvent.LOGIN_POPUP_EX, "Login_popup_ex", "1")
                dialog.dismissListener?.onDismiss()
                dialog.dismiss()
            }
            else -> {
                EventReporter.reportWithExtend(ReportEvent.LOGIN_POPUP_EX, "Login_popup_ex", "2")
                dialog.baseDialogDismissListener?.onCancel()
                dialog.dismiss()
            }
        }
    }
}
