/*
 * Adapts TeamWaitingDialog events to GameActivity: ready runs the given callback, a missing player
 * re-fetches room details by pendingRequestId and teamRoomId, and shutdown quits through
 * onMenuQuitGame.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.TeamWaitingDialog

/**
 * GameActivity 中 TeamWaitingDialog 的监听器。
 */
class GameWaitingListener(
    private val activity: GameActivity,
    private val callback: () -> Unit
) : TeamWaitingDialog.Listener2 {
    override fun onReady() {
        callback.invoke()
    }

    override fun onPlayerMissing() {
        activity.pcViewModel.getRoomDetail(activity.pendingRequestId, activity.teamRoomId)
    }

    override fun shutdown() {
        activity.onMenuQuitGame()
    }
}
