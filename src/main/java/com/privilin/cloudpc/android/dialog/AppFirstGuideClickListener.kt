/*
 * Handles taps in the first-run guide dialog, with the [type] fixed at construction choosing the
 * action. Type 0 hides llStep1, shows llStep3 and leaves the dialog open. Type 1 and any other
 * value report HOME_EX_1010, dismiss the dialog, and then call its dismissListener if one is set.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent

class AppFirstGuideClickListener(val dialog: AppFirstGuideDialog, val type: Int) : View.OnClickListener {
    companion object {
        private const val CONTENT_TYPE_MESSAGE = 0
        private const val CONTENT_TYPE_CLICK = 1
    }

    override fun onClick(v: View) {
        when (type) {
            CONTENT_TYPE_MESSAGE -> {
                dialog.binding.llStep1.visibility = View.GONE
                dialog.binding.llStep3.visibility = View.VISIBLE
            }
            CONTENT_TYPE_CLICK -> {
                EventReporter.report(ReportEvent.HOME_EX_1010)
                dialog.dismiss()
                dialog.dismissListener?.onDismiss()
            }

            else -> {
                EventReporter.report(ReportEvent.HOME_EX_1010)
                dialog.dismiss()
                dialog.dismissListener?.onDismiss()
            }
        }

    }

}
