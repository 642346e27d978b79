/*
 * Handles taps in the key size dialog by type. Types 0 and 1 both hide the guide and report a
 * click, and any other type hides the hints.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View
import app.event.GuideStateEvent
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import org.greenrobot.eventbus.EventBus

class ChangeKeySizeClickListener(val dialog: ChangeKeySizeDialog, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                dialog.hideGuide()
                // Only type 0 also tells EventBus subscribers that the guide state changed,
                // passing 1.
                EventBus.getDefault().post(GuideStateEvent(1))
                EventReporter.report(ReportEvent.A_STREAMING_VIRTUAL_KEY_EDIT_GUIDE_CLICK)
            }
            // 隐藏引导
            1 -> {
                dialog.hideGuide()
                EventReporter.report(ReportEvent.A_STREAMING_VIRTUAL_KEY_EDIT_GUIDE_CLICK)
            }

            2 -> {
                dialog.hideHints()
            }

            else -> {
                dialog.hideHints()
            }
        }
    }
}
