/*
 * Dialog callback in which only confirm reports END_GAME_NOTIFY_CLICK, with type "1" and
 * actionType "3". Cancel does nothing.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.ConfirmBottomDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent

class EndGameSkipListener : ConfirmBottomDialog.ConfirmBottomDialogCallback{
    override fun onCancelButtonClicked() {

    }

    override fun onConfirmButtonClicked() {
        val params = mutableMapOf<String, String>()
        params["type"] = "1"
        params["actionType"] = "3"
        EventReporter.reportWithParams(ReportEvent.END_GAME_NOTIFY_CLICK, params)
    }
}
