/*
 * Handles room-detail events for one GameActivity page. It caches or restores the room info,
 * refreshes the team member view, and counts players against the room's minimum. When there are
 * enough players, it closes the waiting dialogs and may run block. Otherwise it fills and shows
 * the team waiting dialog with seats, pending players and an owner countdown.
 * isPermissionRequested is set at the end of every event that gets that far.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.dialog.TeamWaitingCountdownTimer
import com.privilin.cloudpc.android.network.entity.OtherPlayer
import com.privilin.cloudpc.android.network.entity.RoomDetailEvent
import com.privilin.cloudpc.android.network.entity.RoomDetailInfo
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.UserManager
import kotlin.jvm.internal.Ref
import com.privilin.cloudpc.android.utils.ToastUtils2

class RoomDetailUpdateHandler(private val activity: GameActivity, private val block: () -> Unit) :
    Function1<RoomDetailEvent, Unit> {
    override fun invoke(event: RoomDetailEvent) {
        if (event.pageId != activity.pageId) {
            return
        }

        // An ObjectRef holds the resolved info so the posted lambda and applyRoomData read the
        // same object.
        val roomDetailInfo = Ref.ObjectRef<RoomDetailInfo>()
        roomDetailInfo.element = event.detail
        // A null detail falls back to the cached PcGameManager.roomDetail; if that is also null,
        // the user is told and block runs before returning.
        if (roomDetailInfo.element == null) {
            roomDetailInfo.element = PcGameManager.roomDetail ?: run {
                ToastUtils2.show("获取房间信息失败，请重试")
                block()
                return
            }
        } else {
            PcGameManager.roomDetail = roomDetailInfo.element
        }

        // Posting defers the view update to the view's message queue; with no view, nothing is
        // drawn.
        activity.teamMemberListView?.post {
            applyRoomData(activity, roomDetailInfo)
        }

        val info = roomDetailInfo.element!!
        val minPlayerNum = info.sameScreenInfo?.minPlayerNum ?: 0
        // Starts at 1 for the owner, and each other player with a cid above 0 adds one. Example:
        // others with cids 5, 0 and null give 2.
        var currentPlayerNum = 1
        info.otherPlayers?.forEach { player ->
            if ((player.cid ?: 0L) > 0L) {
                currentPlayerNum++
            }
        }
        // Without sameScreenInfo the minimum is 0, so this branch is taken.
        if (currentPlayerNum >= minPlayerNum) {
            // 人数已满足最低要求
            activity.teamMemberListView?.delayStopAnimation()
            activity.allTeamOutDialog?.dismiss()
            // block runs here only if no earlier event reached the end of this handler; later
            // events just close the waiting dialog.
            if (!activity.isPermissionRequested) {
                block()
            } else {
                activity.teamWaitingDialog?.dismiss()
            }
        } else {
            val blockEx = BlockRunner(block)
            // 人数不足：房主或最少人数大于 2 时显示等待弹窗
            if (info.userId == UserManager.getUserInfo().userId || (info.sameScreenInfo?.minPlayerNum ?: 2) > 2) {
                activity.teamWaitingDialog?.show()
                activity.teamWaitingDialog?.let { dialog ->
                    dialog.players.clear()
                    dialog.seats.clear()
                    dialog.pending.clear()
                    dialog.threshold = info.sameScreenInfo?.minPlayerNum ?: 2
                    val owner = OtherPlayer(info.userHeadUrl, info.userName, info.uid, info.userId, null, false)
                    dialog.players.add(owner)
                    info.otherPlayers?.let { dialog.players.addAll(it) }
                    dialog.pending.addAll(dialog.players)
                    dialog.seats.add(owner)
                    val maxPlayerNum = info.sameScreenInfo?.maxPlayerNum ?: 2
                    // 空位用空玩家补齐到最大人数
                    val emptySeats = maxPlayerNum - dialog.seats.size
                    for (i in 0 until emptySeats) {
                        dialog.seats.add(OtherPlayer("", "", "", 0L, null, false))
                    }
                    for (i in dialog.pending.size until maxPlayerNum) {
                        dialog.pending.add(OtherPlayer("", "", "", 0L, null, false))
                    }
                    dialog.adapterLazy.value.setList(dialog.pending)
                    val userId = UserManager.getUserInfo().userId
                    dialog.isOwner = info.userId == userId
                    dialog.binding.tvTime.visibility = if (dialog.isOwner) View.VISIBLE else View.GONE
                    dialog.binding.tvShutDown.visibility = View.GONE
                    if (dialog.isOwner) {
                        // Each event cancels any running timer and starts a fresh countdown; a
                        // timeout of 0 or less shows the shut-down text instead.
                        val countdown = dialog.timeoutMillis
                        if (countdown > 0L) {
                            dialog.countDownTimer?.cancel()
                            val timer = TeamWaitingCountdownTimer(dialog, countdown)
                            dialog.countDownTimer = timer
                            timer.start()
                        } else {
                            dialog.binding.tvTime.visibility = View.GONE
                            dialog.binding.tvShutDown.visibility = View.VISIBLE
                        }
                    }
                    // A non-owner reports only their own id, while the owner replays every id
                    // already in waitingUserIds.
                    if (!dialog.isOwner) {
                        dialog.onSlaveUserJoined(userId.toString())
                    } else {
                        for (memberId in dialog.waitingUserIds) {
                            dialog.onSlaveUserJoined(memberId)
                        }
                    }
                }
                activity.teamWaitingDialog?.listener = GameWaitingListener(activity, blockEx)
            } else {
                activity.teamWaitingDialog?.dismiss()
            }
        }
        activity.isPermissionRequested = true
    }

    companion object {
        private class BlockRunner(private val block: () -> Unit) : () -> Unit {
            override fun invoke() {
                block()
            }
        }

        fun applyRoomData(activity: GameActivity, roomDetailInfo: Ref.ObjectRef<RoomDetailInfo>) {
            activity.teamMemberListView?.setRoomData(roomDetailInfo.element)
        }
    }
}
