/*
 * Shows a non-cancelable waiting dialog that fills seats as joining user ids arrive and hands
 * control back to the listener once enough seats are taken. onSlaveUserJoined matches each id
 * against players by the string form of userId and puts the match into the first empty slot of
 * seats. Once the filled count reaches threshold, it dismisses the dialog and calls onReady. An id
 * with no match calls onPlayerMissing. Ids that arrive while players is still empty are only
 * buffered in waitingUserIds. onCreate sets up a horizontal team list and the shut-down button,
 * and reports events built from the current room details.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.OtherPlayer
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.TeamWaitingAdapter
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.mobile.R
import com.privilin.hmcp.HmcpManager
import app.ui.binding.TeamWaitingDialogBinding

/**
 *多人串流等待队友加入弹窗
 */
class TeamWaitingDialog(
    activity: Context,
    var timeoutMillis: Long = 15000
) : Dialog(activity, R.style.CommonDialog) {
    /**
     * Callbacks to the host: onReady once the seat threshold is met, onPlayerMissing for an
     * unmatched joining id, and shutdown from the shut-down button.
     */
    interface Listener2 {
        fun onReady()

        fun onPlayerMissing()
        fun shutdown()
    }

    lateinit var binding: TeamWaitingDialogBinding
    var listener: Listener2? = null
    var flag: Boolean = false
    /**
     * Minimum number of non-empty seats (userId not 0) that makes the dialog dismiss and call
     * onReady.
     */
    var threshold = 2
    val players = ArrayList<OtherPlayer>()
    /**
     * Slot list in which userId 0 marks an empty slot; joins only replace entries and never add
     * them, so its size caps how many players can be seated.
     */
    val seats = ArrayList<OtherPlayer>()
    val pending = ArrayList<OtherPlayer>()
    val adapterLazy = lazy {TeamWaitingAdapter() }

    var countDownTimer: TeamWaitingCountdownTimer? = null

    /** True when the current user owns the room: only the owner sees the countdown. */
    var isOwner = false

    /**
     * Ids seen before players was filled, each stored at most once.
     */
    val waitingUserIds = arrayListOf<String>()

    companion object {
        const val DEFAULT_INT = 0
    }

    fun onSlaveUserJoined(slaveUserId: String) {
        if (players.isNotEmpty()){
            val matchedPlayer = players.firstOrNull { it.userId.toString() == slaveUserId }
            if (matchedPlayer != null) {
                // 找出下一个空位
                val emptyIndex = seats.indexOfFirst { it.userId == 0L }
                // An index of -1 means no empty slot is left, so the join is ignored. The none
                // check keeps a repeated join by the same user from taking a second slot.
                if (emptyIndex != -1 && seats.none { it.userId == matchedPlayer.userId }) {
                    // 替换第一个空位
                    seats[emptyIndex] = matchedPlayer
                    val filledCount = seats.count { it.userId != 0L }
                    // Example: seats holds two empty slots and threshold is 2. The first match
                    // fills index 0 (count 1) and the dialog stays open. A second, different match
                    // fills index 1 (count 2), so the dialog dismisses before onReady runs.
                    if (filledCount >= threshold) {
                        dismiss()
                        listener?.onReady()
                        EventReporter.reportWithParams(ReportEvent.WAIT_USER_STREAM_NEW_JOIN, mapOf("cid" to HmcpManager.getInstance().cloudId, "roomid" to PcGameManager.roomDetail?.id.toString(), "gameid" to PcGameManager.roomDetail?.computerId.toString(), "location" to PcGameManager.roomDetail?.province.orEmpty()))
                    }
                }
            } else {
                // 没有匹配成功
                listener?.onPlayerMissing()
                EventReporter.reportWithParams(ReportEvent.WAIT_USER_STREAM_NEW_JOIN, mapOf("cid" to HmcpManager.getInstance().cloudId, "roomid" to PcGameManager.roomDetail?.id.toString(), "gameid" to PcGameManager.roomDetail?.computerId.toString(), "location" to PcGameManager.roomDetail?.province.orEmpty()))
            }
        }else{
            // 玩家列表尚未就绪，先记录加入的用户
            if (!waitingUserIds.contains(slaveUserId)) {
                waitingUserIds.add(slaveUserId)
            }
        }
    }

    /**
     * Reached both from onSlaveUserJoined on success and from any outside dismiss call.
     */
    override fun dismiss() {
        // 取消倒计时，防止后续 onFinish 仍被触发
        countDownTimer?.cancel()
        countDownTimer = null
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TeamWaitingDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window!!.setDimAmount(0.8f)
        // The 15000 ms value is set again here, so a different value passed to the constructor is
        // replaced when the dialog is created.
        timeoutMillis = 15000
        var manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvTeam.layoutManager = manager
        binding.rvTeam.adapter = adapterLazy.value
        // These parameters are built once at creation, so the shut-down report sends room details
        // as they were at that moment.
        val reportParams = mapOf("cid" to HmcpManager.getInstance().cloudId, "roomid" to PcGameManager.roomDetail?.id.toString(), "gameid" to PcGameManager.roomDetail?.computerId.toString(), "location" to PcGameManager.roomDetail?.province.orEmpty())
        binding.tvShutDown.setOnClickListener {
           listener?.shutdown()
            EventReporter.reportWithParams(ReportEvent.WAIT_USER_STREAM_SHUTDOWN, reportParams)
        }

        EventReporter.reportWithParams(ReportEvent.WAIT_USER_STREAM_EX, reportParams)
    }
}
