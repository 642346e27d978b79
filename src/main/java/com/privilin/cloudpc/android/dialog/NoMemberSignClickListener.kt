/*
 * Handles taps in the no-member sign dialog. Type 0 opens the member pay screen with the value 7,
 * reports the click, then dismisses. Any other type only dismisses. Both paths then call the
 * dismiss listener.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.MemberPayActivity

class NoMemberSignClickListener(val dialog: NoMemberSignDialog, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(type){
            0 -> {
                MemberPayActivity.start(dialog.context, 7)
                EventReporter.report(ReportEvent.sign_member_click)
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
