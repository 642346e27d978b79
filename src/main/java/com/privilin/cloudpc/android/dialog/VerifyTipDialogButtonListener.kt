/*
 * Button handler for the verify tip dialog that reports the click as an event before acting. Index
 * 0 opens UserVerifyActivity, and any other index cancels.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Intent
import android.view.View
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.UserVerifyActivity

class VerifyTipDialogButtonListener(
    private val dialog: VerifyTipDialog,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                EventReporter.report(ReportEvent.MY_CERTIFY_PROMOT_OK_CLICK)
                // The activity is started before the dialog is dismissed, with KEY_SOURCE set to 0
                // and from set to "A_streaming" as extras.
                dialog.activity.startActivity(Intent(dialog.activity, UserVerifyActivity::class.java).apply {
                    putExtra("KEY_SOURCE", 0)
                    putExtra("from", "A_streaming")
                })
                dialog.dismiss()
            }

            else -> {
                // The cancel path dismisses the dialog first and then calls
                // baseDialogDismissListener.onCancel if it is set.
                EventReporter.report(ReportEvent.MY_CERTIFY_PROMOT_CANCEL_CLICK)
                dialog.dismiss()
                dialog.baseDialogDismissListener?.onCancel()
            }

        }
    }
}
