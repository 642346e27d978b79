/*
 * Collects IM events from `IMManager`'s event flow and applies them to the running game screen. An
 * underage play-limit event shows a blocking dialog. Room events are first checked against the
 * current request by room id, then close the game, update the team member list, or refresh room
 * details. `collectIMEvents` suspends while collecting, and cancelling the calling coroutine stops
 * it.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.ActivityUtils
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.manager.IMManager
import com.privilin.cloudpc.android.network.entity.DestroyRoom
import com.privilin.cloudpc.android.network.entity.IMEvent
import com.privilin.cloudpc.android.network.entity.IMEventInfo
import com.privilin.cloudpc.android.network.entity.LeaveRoom
import com.privilin.cloudpc.android.network.entity.MasterStopGame
import com.privilin.cloudpc.android.network.entity.RemoveFromRoom
import com.privilin.cloudpc.android.network.entity.SlaveJoinedGame
import com.privilin.cloudpc.android.network.entity.UnderageInfo
import com.privilin.cloudpc.android.utils.RoomInfoUtil
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.LayoutMemberListBinding
import kotlinx.coroutines.flow.FlowCollector
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class IMListenerJob(private val activity: GameActivity) {

    suspend fun collectIMEvents() {
        val collector = IMEventCollector(activity)
        // Items that are not `IMEventInfo` become null and the collector drops them.
        IMManager.getInstance().eventFlow.collect { collector.emit(it as? IMEventInfo) }
    }

    private class IMEventCollector(
        private val activity: GameActivity
    ) : FlowCollector<IMEventInfo?> {
        override suspend fun emit(value: IMEventInfo?) {
            if (value == null) return
            // Only the stop, leave, remove and destroy types carry a room id. `SlaveJoinedGame`
            // and every other type yield 0L, and that value is what `isCurrentRequest` then
            // receives.
            val roomId = when (value) {
                is MasterStopGame -> value.roomId
                is LeaveRoom -> value.roomId
                is RemoveFromRoom -> value.roomId
                !is SlaveJoinedGame -> if (value is DestroyRoom) value.roomId else 0L
                else -> 0L
            }
            // The underage check runs before any room filtering and always returns. If the code
            // matches but the value is not `UnderageInfo`, nothing is shown.
            if (value.code == IMEvent.UNDERAGE_PLAY_TIME_OVER_LIMIT.code) {
                (value as? UnderageInfo)?.let { info ->
                    activity.isLoading = true
                    // A null or empty `errorMsg` falls back to the localized anti-addiction tip.
                    val msg = info.errorMsg?.takeIf { it.isNotEmpty() }
                        ?: StringUtils.getString(R.string.anti_addition_tips, null)
                    // The dialog is attached to the top activity, which need not be this game
                    // activity.
                    DialogManager.showUnderageDialog(
                        ActivityUtils.getTopActivity(),
                        msg,
                        info.errorCode,
                        GameActivityDismissLambda(activity)
                    )
                }
                return
            }
            when (value.code) {
                IMEvent.MASTER_PAUSE_GAME.code -> return
                IMEvent.MASTER_STOP_GAME.code -> {
                    // A non-owner always closes the game. An owner closes only while the menu is
                    // hidden, so an owner with the menu open stays in the game.
                    if (!GameActivity.isCurrentRequest(activity, roomId)) return
                    if (RoomInfoUtil.isNotOwnerRoom()) {
                        activity.closeGame(false)
                        return
                    }
                    if (!activity.isMenuShowing && RoomInfoUtil.isOwnerRoom()) {
                        activity.closeGame(false)
                        return
                    }
                    return
                }
                IMEvent.LEAVE_ROOM.code -> {
                    if (!GameActivity.isCurrentRequest(activity, roomId)) return
                    val leaveEvent = value as LeaveRoom
                    // `View.post` queues the list removal to run on the UI thread. If the leaving
                    // user is the current user, the game closes as well.
                    activity.teamMemberListView?.post {
                        (activity.teamPanelView?.viewBinding as? LayoutMemberListBinding)?.memberListView?.removeItem(MemberItemBean(leaveEvent.userId))
                    }
                    if (leaveEvent.userId == UserManager.getUserId()) activity.closeGame(false)
                    return
                }
                IMEvent.REMOVE_FROM_ROOM.code -> {
                    if (!GameActivity.isCurrentRequest(activity, roomId)) return
                    val removeEvent = value as RemoveFromRoom
                    val userId = UserManager.getUserInfo().userId
                    // Both ids are compared as strings, so for example a numeric 42 and the text
                    // "42" count as the same user.
                    if (removeEvent.userId.toString() == userId.toString()) {
                        ToastUtils2.show(
                            StringUtils.getString(R.string.user_owner__exit_tip, null).toString()
                        )
                        activity.closeGame(false)
                        return
                    }
                    activity.teamMemberListView?.post {
                        (activity.teamPanelView?.viewBinding as? LayoutMemberListBinding)?.memberListView?.removeItem(MemberItemBean(removeEvent.userId))
                    }
                    return
                }
                IMEvent.SLAVE_JOINED_GAME.code, IMEvent.JOIN_ROOM.code -> {
                    // Room details are refreshed only while the team waiting dialog exists, using
                    // the pending request id and room code.
                    if (!GameActivity.isCurrentRequest(activity, roomId) ||
                        activity.teamWaitingDialog == null
                    ) {
                        return
                    }
                    activity.pcViewModel.getRoomDetail(activity.pendingRequestId, activity.roomCode)
                    return
                }
                IMEvent.DESTROY_ROOM.code -> {
                    if (!GameActivity.isCurrentRequest(activity, roomId)) return
                    // Only a non-owner closes the game and sees the toast; for the owner this
                    // event does nothing.
                    if (RoomInfoUtil.isNotOwnerRoom()) {
                        activity.closeGame(false)
                        ToastUtils2.show("房主已解散房间")
                    }
                    return
                }
                else -> return
            }
        }
    }
}
