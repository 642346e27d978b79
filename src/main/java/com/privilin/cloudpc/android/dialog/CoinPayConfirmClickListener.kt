/*
 * Click handler for the coin-pay confirm dialog. Index 0 reports a guide click of type 1 and opens
 * MemberPayActivity. Any other index reports type 2 and calls onContinuePay. Both paths dismiss
 * the dialog.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Intent
import android.view.View

import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.MemberPayActivity

class CoinPayConfirmClickListener(
    val dialog: CoinPayConfirmDialog,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                EventReporter.reportWithExtend(
                    ReportEvent.MEMBER_GOLD_GUIDE_CLICK, "type", "1"
                )
                dialog.context.startActivity(Intent(dialog.context, MemberPayActivity::class.java))
                dialog.dismiss()
            }
            else -> {
                EventReporter.reportWithExtend(
                    ReportEvent.MEMBER_GOLD_GUIDE_CLICK, "type", "2"
                )
                // The dialog is dismissed before onContinuePay runs, so whatever that call starts
                // sees this dialog already closed.
                dialog.dismiss()
                dialog.onContinuePay()
            }
        }
    }
}
