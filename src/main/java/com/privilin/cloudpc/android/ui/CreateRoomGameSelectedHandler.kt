/*
 * Receives the chosen SameScreenGameInfo: stores it in selectedGame with postValue, enables the
 * confirm button, dismisses popupWindow if one exists, and reports the selection with the game id
 * as a string.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.SameScreenGameInfo
import app.ui.binding.ActivityCreateRoomBinding
import kotlin.jvm.internal.Lambda

// 选择游戏回调
class CreateRoomGameSelectedHandler(private val activity: CreateRoomActivity) : Lambda<Unit>(1), (SameScreenGameInfo) -> Unit {
    override fun invoke(game: SameScreenGameInfo) {
        // postValue delivers on the main thread later, so observers may see the game only after
        // this handler returns.
        activity.selectedGame.postValue(game)
        with(activity.mBinding as ActivityCreateRoomBinding) {
            btnConfirm.isEnabled = true
        }
        activity.popupWindow?.dismiss()

        val eventValue = EventReporter
        val reportEvent = ReportEvent.createForm_selectGame
        val reportParamMap = game.id.toString()
        eventValue.reportWithExtend(reportEvent, "gameid", reportParamMap)
    }
}
