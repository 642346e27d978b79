/*
 * Shows the members of a shared cloud-PC room in one of two layouts and runs the TRTC voice
 * channel they talk over. The layouts are a compact horizontal strip and an expanded list with a
 * mic button and kick buttons. Construction wires both RecyclerViews and the click handlers, then
 * restoreState picks the layout on a later main-thread pass. setRoomData fills teamList, and both
 * adapters render that same list. setSignInfo must come before any audio toggle, since it creates
 * the TRTC instance and enters the voice room. The TRTC callbacks and userLeaveRoom then change
 * teamList's speaking flags and membership and push it back to the adapters; release tears the
 * voice session down.
 */
package com.privilin.cloudpc.android.widget

import com.privilin.cloudpc.android.ui.MemberItemBean
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ImSign
import com.privilin.cloudpc.android.network.entity.OtherPlayer
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.RoomDetailInfo
import com.privilin.cloudpc.android.ui.adapter.TeamSpeakAdapter
import com.privilin.cloudpc.android.ui.adapter.TeamSpeakAdapter2
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.privilin.hmcp.HmcpManager
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import app.ui.binding.ViewTeamMemberListBinding
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils

class TeamMemberListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewTeamMemberListBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Ordered members; after setRoomData, index 0 is the local user whenever that user is in the
     * room, which onUserVoiceVolume relies on. Both adapters are handed this same list object on
     * every refresh.
     */
    internal var teamList = mutableListOf<OtherPlayer>()
    private val addedUsers = mutableListOf<String>()
    /**
     * Created lazily by initTRTC; every TRTC call goes through a safe call, so calls made before
     * setSignInfo do nothing.
     */
    private var mCloud: TRTCCloud? = null
    internal var listener: OnTeamMemberListener? = null
    private var isExpanded = false
    /**
     * Last value read from the SP_IS_SHOW_TEAM_VIDEO_ANIM preference: the cloud id for which the
     * speak tip was last shown.
     */
    private var isShowAnim: String = ""
    private var currentAnimation: Animation? = null
    /**
     * Set only by restoreState; while it is null, layout toggles are not persisted.
     */
    private var currentCid: String? = null

    private val teamSpeakAdapter by lazy { TeamSpeakAdapter() }
    private val teamSpeakSmallAdapter by lazy { TeamSpeakAdapter2() }

    // Remember & restore which view to show
    private fun restoreState() {
        // Get stored state
        val storedState = SpHelper.getInstance("").prefs.getString("team_member_state", "")
        currentCid = HmcpManager.getInstance().cloudId

        // If no stored state or it's a different CID → always show expanded (default)
        val shouldShowSmall = if (!storedState.isEmpty()) {
            try {
                val stateMap = GsonUtils.fromJson(storedState, Map::class.java) as Map<String, Any>
                val savedCid = stateMap["cid"] as? String
                val isMinimized = stateMap["minimized"] as? Boolean

                // Only restore minimized state if CID matches
                savedCid == currentCid && isMinimized == true
            } catch (e: Exception) {
                // If parsing fails, default to expanded
                LogUtils.e("TeamMemberListView", "Failed to parse stored state", e)
                false
            }
        } else {
            // No stored state → default to expanded
            false
        }

        if (shouldShowSmall) {
            stopSpeakTipAnimation()
            binding.rvTeamSmall.visibility = View.VISIBLE
            binding.clTeam.visibility = View.GONE
        } else {
            binding.rvTeamSmall.visibility = View.GONE
            binding.clTeam.visibility = View.VISIBLE

            // The speak tip plays once per cloud id. If the stored value equals currentCid it has
            // already been shown and is stopped. Otherwise it starts and currentCid is stored, so
            // the next restore for the same cid skips it.
            isShowAnim = SpHelper.getInstance("").getString("SP_IS_SHOW_TEAM_VIDEO_ANIM")
            if (TextUtils.equals(isShowAnim, currentCid)) {
                stopSpeakTipAnimation()
            } else {
                startSpeakTipAnimation()
                SpHelper.getInstance("").putString("SP_IS_SHOW_TEAM_VIDEO_ANIM", currentCid, false)
            }
        }
    }

    /**
     * Called by the delayStopAnimationTask Runnable property of the same name; Kotlin tells them
     * apart because one is a function and the other a property.
     */
    private fun delayStopAnimationTask() {
        stopSpeakTipAnimation()
    }

    private fun enterRoom(sdkAppId: Int, userId: String, userSig: String, roomID: Long) {
        LogUtils.d("TeamMemberListView", "enterRoom called with sdkAppId=$sdkAppId, userId=$userId, roomID=$roomID")

        // Construct TRTCParams
        val params = TRTCCloudDef.TRTCParams()
        params.sdkAppId = sdkAppId
        params.userId = userId
        params.userSig = userSig
        params.roomId = roomID.toInt()

        LogUtils.d("TeamMemberListView", "TRTCParams created: sdkAppId=${params.sdkAppId}, userId=${params.userId}, roomId=${params.roomId}")

        // Enter the room
        mCloud?.enterRoom(params, 1)
        LogUtils.d("TeamMemberListView", "enterRoom: enterRoom called on mCloud")
    }

    private fun setupViews() {
        // Setup mini player RecyclerView
        binding.rvTeamSmall.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTeamSmall.adapter = teamSpeakSmallAdapter

        // Setup detailed player RecyclerView
        binding.rvTeam.layoutManager = LinearLayoutManager(context)
        binding.rvTeam.adapter = teamSpeakAdapter

        // Kick flow: report the click, pick the dialog text, then report confirm or cancel. With
        // more than two members the text names the user; with two, a generic text is used.
        // teamList.size is read again inside each dialog callback, so it reflects the list at tap
        // time, not when the dialog opened.
        teamSpeakAdapter.outListener = object : TeamSpeakAdapter.OnPlayerOutListener{
            override fun onOut(uid: String, name: String) {
                val params = mutableMapOf<String, String>()
                val cid = HmcpManager.getInstance().cloudId
                params["cid"] = cid
                val roomDetail = PcGameManager.roomDetail

                // If roomDetail is null, toString on the null result gives the text "null" for
                // roomid and gameid, while location falls back to an empty string.
                params["roomid"] = roomDetail?.id.toString()
                params["gameid"] = roomDetail?.computerId.toString()

                params["location"] = roomDetail?.province ?: ""
                EventReporter.reportWithParams(ReportEvent.KICK_STREAM_CLICK, params)
                val content = if (teamList.size > 2) {
                    // 多人
                    StringUtils.getString(R.string.kick_out_user_tip, name)
                } else {
                    // 两人
                    StringUtils.getString(R.string.kick_out_tip)
                }
                EventReporter.reportWithParams(if (teamList.size > 2) ReportEvent.KICK_CONFIRM_STREAM_EX else ReportEvent.KICK_LAST_STREAM_EX, params)
                DialogManager.showAccountFreezeDialog(context,content,{
                    listener?.kickOutUser(uid)
                    EventReporter.reportWithParams(if (teamList.size > 2) ReportEvent.KICK_CONFIRMED_STREAM_CLICK else ReportEvent.KICK_LAST_CONFIRM_STREAM_EX, params)
                },{
                    if (teamList.size <= 2) {
                        EventReporter.reportWithParams(ReportEvent.KICK_LAST_CANCEL_STREAM, params)
                    }
                })
            }
        }

        // Setup click listeners
        binding.rvTeamSmall.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_UP) {
                    // Switch to detailed view
                    isExpanded = !isExpanded
                    stopSpeakTipAnimation()
                    binding.rvTeamSmall.visibility = View.GONE
                    binding.clTeam.visibility = View.VISIBLE

                    currentCid?.let { cid ->
                        val map = mapOf(
                            "cid" to cid,
                            "minimized" to false
                        )
                        SpHelper.getInstance("").putString("team_member_state", GsonUtils.toJson(map), false)
                    }
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                // Do nothing
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                // No operation needed
            }
        })

        // Add click listener for minimize button
        binding.ivMini.setOnClickListener { view ->
            // Switch back to compact view
            stopSpeakTipAnimation()
            binding.rvTeamSmall.visibility = View.VISIBLE
            binding.clTeam.visibility = View.GONE

            // Save minimized state
            currentCid?.let { cid ->
                val map = mapOf(
                    "cid" to cid,
                    "minimized" to true
                )
                SpHelper.getInstance("").putString("team_member_state", GsonUtils.toJson(map), false)
            }
        }

        // Setup mic button
        binding.rlSpeak.setOnClickListener {
            val params = mutableMapOf<String, String>()
            val cid = HmcpManager.getInstance().cloudId
            params["cid"] = cid
            val roomDetail = PcGameManager.roomDetail

            params["roomid"] = roomDetail?.id.toString()
            params["gameid"] = roomDetail?.computerId.toString()

            params["location"] = roomDetail?.province ?: ""
            EventReporter.reportWithParams(ReportEvent.MIC_STREAM_CLICK, params)
            listener?.openOrCloseAudio()
        }

        // Initially disable audio and mute local stream
        binding.ivSpeak.isEnabled = false
        forbiddenSpeak()

        // Set initial visibility
        binding.clTeam.visibility = View.VISIBLE
        binding.rvTeamSmall.visibility = View.GONE
    }

    private fun initTRTC() {
        // Guarding here means repeated setSignInfo calls reuse one TRTCCloud and one listener
        // instead of stacking listeners that would deliver every callback twice.
        if (mCloud != null) return  // 已经初始化过了，直接返回

        mCloud = TRTCCloud.sharedInstance(context)

        val params = TRTCCloudDef.TRTCAudioVolumeEvaluateParams()
        params.enablePitchCalculation = true // 是否计算和上报的人声的音调值: true 表示上报;false 表示不上报
        params.enableVadDetection = true // 本地音频数据的静音检测: true 表示开启;false 表示关闭
        params.interval = 300 // onUserVoiceVolume 的触发回调间隔,单位为ms
        // With volume evaluation on, onUserVoiceVolume below fires about every 300 ms; that drives
        // the speaking indicator of the first member.
        mCloud?.enableAudioVolumeEvaluation(true, params)

        // 设置监听器
        mCloud?.addListener(object : TRTCCloudListener() {
            override fun onEnterRoom(result: Long) {
                super.onEnterRoom(result)
                LogUtils.d("TeamMemberListView", "TRTC onEnterRoom - result: $result")
                // result 大于 0 表示进房成功
                if (result > 0) {
                    LogUtils.d("TeamMemberListView", "TRTC onEnterRoom - 进房成功！")
                } else {
                    LogUtils.d("TeamMemberListView", "TRTC onEnterRoom - 进房失败！")
                }
            }

            override fun onExitRoom(reason: Int) {
                super.onExitRoom(reason)
                LogUtils.d("TeamMemberListView", "TRTC onExitRoom - reason: $reason")
                when (reason) {
                    0 -> LogUtils.d("TeamMemberListView", "TRTC onExitRoom - 主动调用 exitRoom 退出房间")
                    1 -> LogUtils.d("TeamMemberListView", "TRTC onExitRoom - 被服务器踢出当前房间")
                    2 -> LogUtils.d("TeamMemberListView", "TRTC onExitRoom - 当前房间整个被解散")
                }
            }

            override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
                super.onError(errCode, errMsg, extraInfo)
                LogUtils.e("TeamMemberListView", "TRTC onError - errCode: $errCode, errMsg: $errMsg, extraInfo: $extraInfo")
            }

            override fun onUserEnter(userId: String?) {
                super.onUserEnter(userId)
                LogUtils.d("TeamMemberListView", "TRTC onUserEnter - userId: $userId")
            }

            override fun onRemoteUserEnterRoom(userId: String?) {
                super.onRemoteUserEnterRoom(userId)
                LogUtils.d("TeamMemberListView", "TRTC onRemoteUserEnterRoom - userId: $userId")
            }

            override fun onUserExit(userId: String?, reason: Int) {
                super.onUserExit(userId, reason)
                LogUtils.d("TeamMemberListView", "TRTC onUserExit - userId: $userId, reason: $reason")
            }

            override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
                super.onRemoteUserLeaveRoom(userId, reason)
                LogUtils.d("TeamMemberListView", "TRTC onRemoteUserLeaveRoom - userId: $userId, reason: $reason")

                when (reason) {
                    0 -> LogUtils.d("TeamMemberListView", "TRTC onRemoteUserLeaveRoom - 用户主动退出房间")
                    1 -> LogUtils.d("TeamMemberListView", "TRTC onRemoteUserLeaveRoom - 用户超时退出")
                    2 -> LogUtils.d("TeamMemberListView", "TRTC onRemoteUserLeaveRoom - 被踢出房间")
                    3 -> LogUtils.d("TeamMemberListView", "TRTC onRemoteUserLeaveRoom - 主播因切换到观众退出房间")
                }
            }

            // 添加音频可用状态变化回调
            override fun onUserAudioAvailable(userId: String?, available: Boolean) {
                super.onUserAudioAvailable(userId, available)
                LogUtils.d("TeamMemberListView", "TRTC onUserAudioAvailable - userId: $userId, available: $available")

                // 更新对应用户的说话状态
                userId?.let { id ->
                    val userIndex = teamList.indexOfFirst { it.uid == id }
                    if (userIndex != -1) {
                        teamList[userIndex].isSpeaking = available
                        LogUtils.d("TeamMemberListView", "TRTC onUserAudioAvailable - Updated speaking status for user: ${teamList[userIndex].nickname}")

                        // 更新适配器
                        teamSpeakAdapter.setList(teamList)
                        teamSpeakSmallAdapter.setList(teamList)
                    } else {
                        LogUtils.w("TeamMemberListView", "TRTC onUserAudioAvailable - User not found in teamList: $id")
                    }
                }
            }

            override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
                super.onUserVoiceVolume(userVolumes, totalVolume)
                val message = "onUserVoiceVolume: userVolumes $userVolumes"
                LogUtils.d("TeamMemberListView", message)
                // Only the first member (the local user after setRoomData) is updated from volume:
                // a volume above 0 means speaking; absent from the report means not speaking. This
                // runs on every tick, so it overrides any flag that onUserAudioAvailable set for
                // index 0.
                if (teamList.isEmpty()) return

                val userUid = teamList[0].uid
                val firstUserVolume = userVolumes?.find { it.userId == userUid }

                if (firstUserVolume != null) {
                    val isSpeaking = firstUserVolume.volume > 0
                    teamList[0].isSpeaking = isSpeaking
                } else {
                    teamList[0].isSpeaking = false
                }

                teamSpeakAdapter.setList(teamList)
                teamSpeakSmallAdapter.setList(teamList)
            }
        })
    }

    private fun openSpeak() {
        mCloud?.startLocalAudio(1)
    }

    private fun forbiddenSpeak() {
        mCloud?.stopLocalAudio()
    }

    private fun startSpeakTipAnimation() {
        // Cancel any existing animation
        currentAnimation?.cancel()

        // Slides the tip from 20 px left back to its place over 500 ms, then reverses, forever,
        // until stopSpeakTipAnimation cancels it.
        val animation = TranslateAnimation(-20f, 0f, 0f, 0f)
        animation.duration = 500
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE

        binding.llSpeakTip.startAnimation(animation)
        currentAnimation = animation

        // 初始化并开始播放动画
        try {
            val animationDrawable = APNGDrawable.fromResource(context, R.raw.speaking_anim)
            binding.ivSpeakAnima.setImageDrawable(animationDrawable)
            animationDrawable.start()
            LogUtils.d("TeamMemberListView", "APNG animation started successfully")
        } catch (e: Exception) {
            LogUtils.e("TeamMemberListView", "Failed to start APNG animation", e)
        }
    }

    private fun stopSpeakTipAnimation() {
        LogUtils.d("TeamMemberListView", "stopSpeakTipAnimation called")
        // Cancel animation
        currentAnimation?.cancel()
        currentAnimation = null
        binding.llSpeakTip.clearAnimation()
        binding.llSpeakTip.visibility = View.GONE
        // Resource 0 clears the image, releasing the APNG drawable set by startSpeakTipAnimation.
        binding.ivSpeakAnima.setImageResource(0)
    }

    /**
     * A null room leaves the current list untouched. The host is built from the room's own fields
     * and placed first, followed by otherPlayers.
     */
    fun setRoomData(roomData: RoomDetailInfo?) {
        if (roomData == null) return

        teamList.clear()
        teamList.add(
            OtherPlayer(roomData.userHeadUrl, roomData.userName, roomData.uid, roomData.userId, null, false)
        )
        teamList.addAll(roomData.otherPlayers)
        val selfUserId = UserManager.getUserInfo().userId
        val isHead = roomData.userId == selfUserId
        if (!isHead) {
            val selfIndex = teamList.indexOfFirst { it.userId == selfUserId }
            // Moves the local user to the front when they are not the host. For example, [H, A, S]
            // with selfIndex 2: inserting at 0 gives [S, H, A, S], and the old copy now sits at
            // index 3, hence selfIndex + 1, leaving [S, H, A]. A result of -1 (not found) leaves
            // the order as is.
            if (selfIndex > 0) {
                teamList.add(0, teamList[selfIndex])
                teamList.removeAt(selfIndex + 1)
            }
        }

        teamSpeakAdapter.setList(teamList)
        val hostUserId = roomData.userId.toString()
        // Only the host sees kick buttons; the adapter's selfUserId is given the host's userId,
        // not the local user's.
        teamSpeakAdapter.showOutButton = isHead
        teamSpeakAdapter.selfUserId = hostUserId
        // Needed because the two flags changed after setList and must reach already bound rows.
        teamSpeakAdapter.notifyDataSetChanged()

        // 更新小队成员列表
        teamSpeakSmallAdapter.setList(teamList)
    }

    fun addListener(listener: OnTeamMemberListener) {
        this.listener = listener
    }

    /**
     * Each call queues another stop 5 s later; stopping twice is harmless because
     * stopSpeakTipAnimation only clears state.
     */
    fun delayStopAnimation() {
        postDelayed(delayStopAnimationTask, 5000)
    }

    /**
     * Flips the mic: disabled to enabled starts local audio, and enabled to disabled stops it. It
     * does nothing to TRTC until setSignInfo has created the instance.
     */
    fun openOrCloseAudio() {
        stopSpeakTipAnimation()
        binding.ivSpeak.isEnabled = !binding.ivSpeak.isEnabled
        if (binding.ivSpeak.isEnabled) {
            openSpeak()
        } else {
            forbiddenSpeak()
        }
    }

    fun setSignInfo(signInfo: ImSign, roomID: Long) {
        // initTRTC must run first so mCloud exists when enterRoom uses it.
        initTRTC()
        enterRoom(
            (signInfo.sdkAppId ?: "0").toInt(),
            signInfo.uid ?: "",
            signInfo.userSig ?: "", roomID
        )
    }

    /**
     * Stops the mic, leaves the voice room, then destroys TRTC's shared instance.
     */
    fun release() {
        mCloud?.stopLocalAudio()
        mCloud?.exitRoom()
        TRTCCloud.destroySharedInstance()
    }

    /**
     * kickOutUser runs after the host confirms the kick dialog; openOrCloseAudio runs on the mic
     * button; onAllOut runs when userLeaveRoom leaves at most one member.
     */
    interface OnTeamMemberListener {
        fun kickOutUser(userId: String)
        fun openOrCloseAudio()
        fun onAllOut()
    }

    /** Takes [item]'s user out of the member list, with no tip (the IM event already told). */
    fun removeItem(item: MemberItemBean) {
        // Compares userId values directly and never calls onAllOut, unlike userLeaveRoom, which
        // compares their string forms.
        teamList.removeAll { it.userId == item.userId }
        teamSpeakSmallAdapter.setList(teamList)
        teamSpeakAdapter.setList(teamList)
    }

    /**
     * A null userId is ignored. Otherwise: toast by reason, remove every matching member, refresh
     * both lists, then check whether the room is empty.
     */
    fun userLeaveRoom(userId: String?, reason: Int) {
        userId ?: return
        addedUsers.remove(userId)

        // Find the user who left
        val leavingUser = teamList.find { it.userId.toString() == userId }
        // Falls back to the raw id when the member is not in the list, so the toast still names
        // someone.
        val userName = leavingUser?.nickname ?: userId

        // Show toast based on exit reason
        when (reason) {
            // Reasons 0 and 1 show the kicked-out tip and 2 the exit tip; any other reason removes
            // the user with no toast.
            0, 1 -> {
                ToastUtils2.show(StringUtils.getString(R.string.user_be_kick_out_tip, userName).toString())
            }
            2 -> {
                ToastUtils2.show(StringUtils.getString(R.string.user_exit_tip, userName).toString())
            }
        }

        // Remove user from team list
        teamList.removeAll { it.userId.toString() == userId }

        // Refresh adapters
        teamSpeakSmallAdapter.setList(teamList)
        teamSpeakAdapter.setList(teamList)

        // Notify when all have left
        if (teamList.size <= 1) {
            listener?.onAllOut()
        }
    }

    /**
     * Kept as one Runnable instance so each postDelayed in delayStopAnimation posts the same
     * object.
     */
    private val delayStopAnimationTask = Runnable {
        delayStopAnimationTask()
    }

    init {
        setupViews()
        // Posted so restoreState runs after construction has finished and setupViews has set the
        // default layout it may override.
        post { restoreState() }
    }
}
