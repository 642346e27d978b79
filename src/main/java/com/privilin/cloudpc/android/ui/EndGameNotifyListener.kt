/*
 * Handles the two buttons of an end-game notice dialog. Both report END_GAME_NOTIFY_CLICK with
 * type "2", cancel with actionType "1" and confirm with actionType "2". Confirm then builds a
 * ClickComputerBean from PcGameManager.bossList and passes it to the activity's clickItemPlay, as
 * if that computer had been tapped to play.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.ConfirmBottomDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.PcGameManager
import app.event.ClickCloudComputerEvent
import com.privilin.cloudpc.android.network.entity.ClickComputerBean

class EndGameNotifyListener(val activity: MainActivity) : ConfirmBottomDialog.ConfirmBottomDialogCallback{
    override fun onCancelButtonClicked() {
        val params = mutableMapOf<String, String>()
        params["type"] = "2"
        params["actionType"] = "1"
        EventReporter.reportWithParams(ReportEvent.END_GAME_NOTIFY_CLICK, params)

    }

    override fun onConfirmButtonClicked() {
        val params = mutableMapOf<String, String>()
        params["type"] = "2"
        params["actionType"] = "2"
        EventReporter.reportWithParams(ReportEvent.END_GAME_NOTIFY_CLICK, params)
        val list = PcGameManager.bossList

        // With no bossList, the id and name become empty strings and the archive uid and
        // logicGameId null. The type is always "X86_GAME" and playType is always 1.
        val computerBean = ClickComputerBean(
            list?.cloudComputerId ?: "",
            list?.name ?: "",
            "X86_GAME",
            null,
            playType = 1,
            pullArchiveUid = list?.archiveUid,
            logicGameId = list?.logicGameId

        )

        val computerEvent = ClickCloudComputerEvent(computerBean)
        activity.clickItemPlay(computerEvent)
    }
}
