/*
 * Connects the team member list in GameActivity to game actions: it toggles the microphone after
 * the audio permission callback, asks the view model to remove a player from the pending request,
 * and, for the room owner only, shows a dialog when all teammates leave.
 */
package com.privilin.cloudpc.android.ui

import android.Manifest
import androidx.lifecycle.viewModelScope
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.utils.RoomInfoUtil
import com.privilin.cloudpc.android.widget.TeamMemberListView
import kotlinx.coroutines.launch

class GameActivityTeamListener(private val activity: GameActivity) : TeamMemberListView.OnTeamMemberListener {
    override fun openOrCloseAudio() {
        activity.onPermissionResult(Manifest.permission.RECORD_AUDIO) {
            activity.teamMemberListView?.openOrCloseAudio()
        }
    }

    override fun kickOutUser(userId: String) {
        val pcViewModel = activity.pcViewModel
        val requestId = activity.pendingRequestId
        // Converted before the coroutine starts, so a non-numeric id throws here rather than
        // inside the launch.
        val kickedUserId = userId.toLong()
        pcViewModel.viewModelScope.launch {
            pcViewModel.removeOtherPlayer(requestId, kickedUserId)
        }
    }

    override fun onAllOut() {
        if (RoomInfoUtil.isOwnerRoom()) {
            // The dialog is built once and reused; its confirm action closes the game with false.
            if (activity.allTeamOutDialog == null) {
                activity.allTeamOutDialog = DialogManager.getAllTeamOutDialog(activity) {
                    activity.closeGame(false)
                }
            }
            activity.teamWaitingDialog?.dismiss()
            activity.allTeamOutDialog?.show()
        }
    }
}
