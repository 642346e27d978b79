/*
 * Shows one team room: its name, game, players and the start/exit buttons, drawn from a room
 * detail loaded through an activity-wide PCViewModel. Each instance tags its requests and any room
 * detail it republishes with its own random pageId, and only acts on detail events carrying that
 * id, so several pages can share one view model. initData asks for the detail; observeRoomDetail
 * then decides whether the user is the room owner and calls updateRoomInfo, which fills the
 * header, grid, buttons and coin rule. Later changes arrive from three sources: IM events from
 * IMManager's state flow, EventBus events, and view model results. Most of these either redraw the
 * buttons through updateRoomStatusUI or change roomInfo and republish it, which leads back through
 * the detail observer.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.manager.IMManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.CoinRuleBean
import com.privilin.cloudpc.android.network.entity.DestroyRoom
import com.privilin.cloudpc.android.network.entity.IMEvent
import com.privilin.cloudpc.android.network.entity.IMEventInfo
import com.privilin.cloudpc.android.network.entity.JoinRoom
import com.privilin.cloudpc.android.network.entity.LeaveRoom
import com.privilin.cloudpc.android.network.entity.MasterClickStart
import com.privilin.cloudpc.android.network.entity.OtherPlayer
import com.privilin.cloudpc.android.network.entity.RemoveFromRoom
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.RoomDetailEvent
import com.privilin.cloudpc.android.network.entity.RoomDetailInfo
import com.privilin.cloudpc.android.ui.CreateRoomActivity
import com.privilin.cloudpc.android.ui.PCViewModel
import com.privilin.cloudpc.android.ui.PrepareRoomRequest
import com.privilin.cloudpc.android.ui.RemoveOtherPlayerCoroutine
import com.privilin.cloudpc.android.ui.RoomChangeHeaderPicActivity
import com.privilin.cloudpc.android.ui.adapter.CardSpacingItemDecoration
import com.privilin.cloudpc.android.ui.adapter.TeamRoomAdapter
import com.privilin.cloudpc.android.utils.ClipboardUtil
import com.privilin.cloudpc.android.utils.CloudPlayerManager
import com.privilin.cloudpc.android.utils.RoomInfoUtil
import com.privilin.cloudpc.android.utils.GetCoinRuleCoroutine
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.event.ChangeHeaderPicEvent
import app.event.ChangeRoomInfoEvent
import app.event.CloseCloudComputerEvent
import app.event.EmptyJoinerEvent
import app.event.PlayFailedEvent
import app.event.RoomEmptyEvent
import app.event.TimestampEvent
import app.ui.binding.TeamRoomFragmentBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class TeamRoomFragment : BaseFragment() {

    /**
     * The room currently shown. It is only assigned once a detail event for this page arrives, so
     * code that can run earlier, such as the IM collector or onConfigurationChanged, checks
     * isInitialized first.
     */
    internal lateinit var roomInfo: RoomDetailInfo

    private lateinit var adapter: TeamRoomAdapter
    private lateinit var mBinding: TeamRoomFragmentBinding
    private lateinit var pcViewModel: PCViewModel
    /**
     * Lazy so that isPortrait is read when the decoration is first added in initView, not at
     * construction; onConfigurationChanged later updates its vertical-spacing flag in place.
     */
    private val teamDecoration by lazy { CardSpacingItemDecoration(isPortrait) }

    /**
     * Set by an EmptyJoinerEvent and cleared in initData; while set, updateSlaveUI draws a GAMING
     * room as STATUS_NO_TIME.
     */
    private var isNoTime = false

    /**
     * Grid position whose avatar is being changed: 0 is the owner's own picture and n > 0 is
     * otherPlayers[n - 1]; read back when ChangeHeaderPicEvent arrives.
     */
    private var selectedPosition: Int = 0
    private var roomId: Long = -1L

    /**
     * True until the first call to updateRoomStatusUI ends; setupSlaveGamingUI uses it so a
     * non-owner who opens a room already in play starts playing only once.
     */
    private var isFirst = true
    /**
     * Whether the signed-in user owns the room, recomputed on every detail event; it selects the
     * owner or member button layout and actions throughout.
     */
    private var isMaster = false
    /**
     * Set while this page's own start request is pending. The start result is shared through the
     * activity's view model, so only the page that asked for it acts on it.
     */
    private var isStartRequested = false
    /**
     * Per-instance tag attached to room-detail requests and events so a shared view model's
     * results reach only the page that asked.
     */
    private val pageId: String = UUID.randomUUID().toString()

    /**
     * Values of roomInfo.status. STATUS_NO_TIME is only set on this side, by playFailed,
     * playNoTime or updateSlaveUI.
     */
    companion object {
        const val STATUS_PREPARING = 0  //准备中
        const val STATUS_GAMING = 1     //游戏中
        const val STATUS_ENDED = 2      //结束
        const val STATUS_STARTING = 3   //启动中
        const val STATUS_NO_TIME = 4   //无时长

        // The room id is stored under "id"; initData reads it back with -1 as the default when the
        // argument is missing.
        fun newInstance(roomId: Long): TeamRoomFragment {
            val fragment = TeamRoomFragment()
            val bundle = Bundle()
            bundle.putLong("id", roomId)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun isViewpage2(): Boolean {
        return true
    }

    override fun initView() {
        setupClickListeners()

        // Tablets get a weight sum of 0 on the button row and phones 2, so the two buttons share
        // the row by weight only on phones.
        val isPad = isPad
        val left = if (isPad) 0f else 2f
        mBinding.buttonLayout.setWeightSum(left)

        mBinding.playerList.addItemDecoration(teamDecoration)

        // Created without data; initRecyclerView hands it the room once the detail has loaded.
        adapter = TeamRoomAdapter(null, isPad)
        // Tapping an avatar opens the picture picker and remembers the position so changeHeader
        // knows which entry to update when the new picture comes back.
        adapter.onIndexClickListener = { index ->
            val context = requireActivity()
            val intent = Intent(context, RoomChangeHeaderPicActivity::class.java)
            context.startActivity(intent)
            selectedPosition = index
            EventReporter.reportWithExtend(ReportEvent.USER_PHOTO_CLICK, "source", "房间列表")
        }
        // Tapping another player asks whether to remove them from the room; see handleRemoveUser.
        adapter.onPlayerClickListener = { player ->
            handleRemoveUser(player)
        }
        mBinding.playerList.adapter = adapter
    }

    /**
     * Runs the room-detail request with this page's id; the answer comes back through
     * observeRoomDetail. isNoTime is reset so a fresh load starts from the server's status.
     */
    override fun initData() {
        arguments?.let {
            roomId = it.getLong("id", -1)
        }
        isNoTime = false
        pcViewModel.getRoomDetail(roomId, pageId)
        IMManager.getInstance().loginIM(null, null)
    }

    /**
     * Rebuilds the grid for the new orientation: landscape tablets use one column per seat
     * (maxPlayerNum), everything else 2 columns. Example: a 4-seat room on a landscape tablet gets
     * 4 columns, and 2 again when turned to portrait. Setting the adapter again makes the list
     * rebind with the new layout manager.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        teamDecoration.withVerticalSpacing = isPortrait
        // roomInfo may not be loaded yet if the rotation happens before the first detail event;
        // then 2 columns are used.
        val spanCount = if (isPad && !isPortrait && ::roomInfo.isInitialized) {
            roomInfo.sameScreenInfo.maxPlayerNum
        } else {
            2
        }
        mBinding.playerList.layoutManager =
            GridLayoutManager(requireContext(), spanCount)
        mBinding.playerList.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = TeamRoomFragmentBinding.inflate(inflater, container)
        // Scoped to the activity, not the fragment, so every page in the activity shares the same
        // LiveData; this is why results are filtered by pageId or isStartRequested.
        pcViewModel = ViewModelProvider(requireActivity()).get(PCViewModel::class.java)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with the view and unregistered in onDestroyView, so the @Subscribe handlers
        // below only run while mBinding's views exist.
        EventBus.getDefault().register(this)
        setupIMListener()
        observeViewModelData()
    }

    private fun setupClickListeners() {
        mBinding.apply {
            cancelButton.setOnClickListener { handleCancelButtonClick() }
            confirmButton.setOnClickListener { handleConfirmButtonClick() }
            copyIcon.setOnClickListener { copyRoomId() }
            roomInfoLayout.setOnClickListener { handleRoomInfoClick() }
        }
    }

    /**
     * Collects IM room events for the lifetime of the view. drop(1) skips the value the flow
     * already holds when collection starts, so an event received before this page existed is not
     * replayed. Events are ignored until roomInfo has loaded.
     */
    private fun setupIMListener() {
        viewLifecycleOwner.lifecycleScope.launch {
            IMManager.getInstance().stateFlow.drop(1).collect { eventInfo ->
                if (eventInfo != null && ::roomInfo.isInitialized) handleIMEvent(eventInfo)
            }
        }
    }

    /**
     * Dispatches on the event code and casts to the matching event type; an event whose code
     * matches but whose class differs would throw here. Stop and failed-start events put the room
     * back to preparing, and a successful start marks it as in play; other codes are ignored.
     */
    internal fun handleIMEvent(eventInfo: IMEventInfo) {
        when (eventInfo.code) {
            IMEvent.MASTER_CLICK_START.code -> {
                val masterEvent = eventInfo as MasterClickStart
                handleMasterClickStart(masterEvent)
            }

            IMEvent.LEAVE_ROOM.code -> {
                val event = eventInfo as LeaveRoom
                handleLeaveRoom(event)
            }

            IMEvent.REMOVE_FROM_ROOM.code -> {
                val event = eventInfo as RemoveFromRoom
                handleRemoveFromRoom(event)
            }

            IMEvent.JOIN_ROOM.code -> {
                val event = eventInfo as JoinRoom
                handleJoinRoom(event)
            }

            IMEvent.DESTROY_ROOM.code -> {
                val event = eventInfo as DestroyRoom
                handleDestroyRoom(event)
            }

            IMEvent.MASTER_STOP_GAME.code -> {
                roomInfo.status = STATUS_PREPARING
                updateRoomStatusUI(STATUS_PREPARING)
            }

            IMEvent.MASTER_START_GAME_FAILED.code -> {
                roomInfo.status = STATUS_PREPARING
                updateRoomStatusUI(STATUS_PREPARING)
            }

            IMEvent.MASTER_START_GAME_SUCCESS.code -> {
                lifecycleScope.launch {
                    roomInfo.status = STATUS_GAMING
                    updateRoomStatusUI(roomInfo.status)
                }
            }
        }
    }

    /**
     * The owner pressed start: the countdown becomes PcGameManager.durationMs, clamped so zero or
     * negative values give 0. The room is marked STARTING with the current time as its countdown
     * start, which setupSlaveStartingUI measures its two-minute wait from, and the room is
     * republished to the view model under this page's id so the page redraws.
     */
    private fun handleMasterClickStart(masterEvent: MasterClickStart) {
        PcGameManager.durationMs =
            if (masterEvent.countdown <= 0L) 0L else masterEvent.countdown
        roomInfo.status = STATUS_STARTING
        roomInfo.countdownTimstamp = System.currentTimeMillis()
        pcViewModel.roomDetailEventData.value = RoomDetailEvent(pageId, roomInfo)
    }

    /**
     * If the user who left is the current user the page's activity closes; otherwise that player
     * is dropped from the list, the buttons are redrawn and the owner is checked for an empty
     * room.
     */
    private fun handleLeaveRoom(event: LeaveRoom) {
        if (event.userId == UserManager.getUserInfo().userId) {
            requireActivity().finish()
        } else {
            removeUserFromRoom(event.userId)
            updateRoomStatusUI(roomInfo.status)
            checkIfRoomEmpty()
        }
    }

    /**
     * Only acts for the owner while PcGameManager.isLoggedOut is false, and only when no other
     * players remain and the room is not in play. In that case a RoomEmptyEvent is posted if the
     * cloud player is still queued, and the buttons are drawn as preparing; roomInfo.status itself
     * is not changed here.
     */
    private fun checkIfRoomEmpty() {
        // 检查是否所有成员都已离开
        if (PcGameManager.isLoggedOut) {
            return
        }
        if (!isMaster) {
            return
        }

        if (roomInfo.otherPlayers.isEmpty()) {
            // 房间为空且未开始游戏
            if (roomInfo.status != STATUS_GAMING) {
                val cloudPlayerManager =
                    CloudPlayerManager.getInstance(requireContext())
                if (cloudPlayerManager.inQueue) {
                    EventBus.getDefault().post(RoomEmptyEvent())
                }
                updateRoomStatusUI(STATUS_PREPARING)
            }
        }
    }

    /**
     * Same handling as a voluntary leave, but without the empty-room check.
     */
    private fun handleRemoveFromRoom(event: RemoveFromRoom) {
        if (event.userId == UserManager.getUserInfo().userId) {
            requireActivity().finish()
        } else {
            removeUserFromRoom(event.userId)
            updateRoomStatusUI(roomInfo.status)
        }
    }

    /**
     * Join notices for other rooms are ignored; for this room the full detail is fetched again so
     * the new player appears with the server's data.
     */
    private fun handleJoinRoom(event: JoinRoom) {
        if (event.roomId.toLong() != roomId) return
        pcViewModel.getRoomDetail(event.roomId.toLong(), pageId)
    }

    private fun handleDestroyRoom(event: DestroyRoom) {
        requireActivity().finish()
    }

    /**
     * Owner: while preparing or starting the room can be dissolved after a confirmation dialog;
     * once in play or in any other state the cloud computer is shut down instead. Member: in
     * STATUS_NO_TIME the member leaves the room, otherwise the cloud computer is shut down.
     */
    fun handleCancelButtonClick() {
        if (isMaster) {
            // 显示销毁弹窗
            if (roomInfo.status == STATUS_PREPARING || roomInfo.status == STATUS_STARTING) {
                promptDestroyRoom()
            } else {
                shutDown()
            }
        } else {
            if (roomInfo.status == STATUS_NO_TIME) {
                pcViewModel.exitRoom(roomId)
            } else {
                shutDown()
            }
        }
    }

    /**
     * The loading indicator is shown first and dismissed by whichever path finishes: startPlay,
     * the start-result observer, or the exit-room observer on error. For the owner in the
     * preparing state the start request runs in the view model's scope and its result arrives
     * through observeMasterClickStart; isStartRequested is set before launching so that result is
     * recognised. Members in the preparing or starting state see this button as "exit room", so it
     * leaves the room.
     */
    fun handleConfirmButtonClick() {
        (requireActivity() as BaseActivity<*>).showLoading("")
        if (isMaster) {
            // 如果是准备状态，点击后触发启动
            if (roomInfo.status == STATUS_PREPARING) {
                isStartRequested = true
                pcViewModel.viewModelScope.launch(block = PrepareRoomRequest(pcViewModel, roomId))
            } else {
                // 如果是游戏中，直接进入
                startPlay()
            }
            val map = mutableMapOf<String, String>()
            map["gameid"] = roomInfo.computerId.toString()
            map["roomid"] = roomId.toString()
            EventReporter.reportWithParams(ReportEvent.roomPage_startgame_click, map)
        } else {
            // 准备、启动中：退出房间
            if (roomInfo.status == STATUS_PREPARING || roomInfo.status == STATUS_STARTING) {
                pcViewModel.exitRoom(roomId)
            } else {
                startPlay()
            }
        }
    }

    /**
     * Copies the numeric room id, not the formatted label, and confirms with a toast.
     */
    fun copyRoomId() {
        ClipboardUtil.copyToClipboard(requireActivity(), roomId.toString())
        ToastUtils2.show(
            StringUtils.getString(R.string.client_toast_clipboard, null)
        )
    }

    /**
     * Only the owner may edit the room; the editor is opened with the current name and password so
     * they can be changed.
     */
    fun handleRoomInfoClick() {
        if (isMaster) {
            CreateRoomActivity.start(
                requireActivity(),
                roomInfo.computerId,
                roomId,
                roomInfo.name,
                roomInfo.password
            )
        }
    }

    /**
     * Picks the owner or member layout for the given status. isFirst is cleared only after
     * drawing, so the member layout can still see the first draw as first.
     */
    private fun updateRoomStatusUI(status: Int) {
        if (isMaster) {
            updateMasterUI(status)
        } else {
            updateSlaveUI(status)
        }
        isFirst = false
    }

    /**
     * Both buttons are reset to visible and enabled before the status-specific styling, because
     * earlier states may have disabled them. ENDED rooms cannot be entered, so the page shows an
     * error and closes. Any other status, such as STATUS_NO_TIME, keeps only this reset.
     */
    private fun updateMasterUI(status: Int) {
        with(mBinding) {
            changeImage.setVisibility(View.VISIBLE)
            cancelButton.setVisibility(View.VISIBLE)
            confirmButton.setVisibility(View.VISIBLE)

            cancelButton.setEnabled(true)
            confirmButton.setEnabled(true)
        }

        when (status) {
            STATUS_PREPARING -> setupMasterPreparingUI()
            STATUS_GAMING -> setupMasterGamingUI()
            STATUS_ENDED -> {
                ToastUtils2.show(StringUtils.getString(R.string.room_enter_error, null))
                requireActivity().finish()
            }

            STATUS_STARTING -> setupMasterStartingUI()
        }
    }

    private fun setupMasterPreparingUI() {
        with(mBinding) {
            statusIcon.setImageResource(R.mipmap.room_zudui_msg)
            cancelButton.setBackgroundResource(R.drawable.selector_room_cancel_bg)
            cancelButton.setTextColor(ColorUtils.getColor(R.color.white))
            cancelButton.setText(StringUtils.getString(R.string.dissolve_room, null))

            val startGame = StringUtils.getString(R.string.start_game, null)
            confirmButton.text = startGame
            // Starting needs at least one other player: with an empty list the start button is
            // dimmed and disabled.
            if (roomInfo.otherPlayers.isEmpty()) {
                confirmButton.setBackgroundResource(R.drawable.selector_room_blue_bg)
                confirmButton.setTextColor(ColorUtils.getColor(R.color.color_ffffff_40))
                confirmButton.setEnabled(false)
            } else {
                confirmButton.setBackgroundResource(R.drawable.selector_room_blue_bg)
                confirmButton.setTextColor(ColorUtils.getColor(R.color.white))
            }
        }
    }

    private fun setupMasterGamingUI() {
        with(mBinding) {
            statusIcon.setImageResource(R.mipmap.room_start_msg)
            confirmButton.setBackgroundResource(R.drawable.selector_room_blue_bg)
            confirmButton.setTextColor(ColorUtils.getColor(R.color.white))

            cancelButton.setBackgroundResource(R.drawable.selector_room_red_bg)
            cancelButton.setTextColor(ColorUtils.getColor(R.color.white))

            cancelButton.text = StringUtils.getString(R.string.shut_down, null)
            confirmButton.text = StringUtils.getString(R.string.enter_game, null)
        }
    }

    private fun setupMasterStartingUI() {
        with(mBinding) {
            statusIcon.setImageResource(R.mipmap.room_prepare_msg)
            confirmButton.setBackgroundResource(R.drawable.selector_room_blue_bg)
            confirmButton.setTextColor(ColorUtils.getColor(R.color.color_ffffff_40))
            confirmButton.setEnabled(false)
        }
    }

    /**
     * Member layout for a room whose play time has run out: the cancel button becomes "exit room",
     * which handleCancelButtonClick maps to exitRoom, and the confirm button offers to enter the
     * game.
     */
    private fun setupNoTimeUI() {
        with(mBinding) {
            cancelButton.setVisibility(View.VISIBLE)

            confirmButton.setBackgroundResource(R.drawable.selector_room_blue_bg)
            confirmButton.setTextColor(ColorUtils.getColor(R.color.white))


            cancelButton.setBackgroundResource(R.drawable.selector_room_red_bg)
            cancelButton.setTextColor(ColorUtils.getColor(R.color.white))

            cancelButton.text = StringUtils.getString(R.string.exit_room, null)
            confirmButton.text = StringUtils.getString(R.string.enter_game, null)
        }
    }

    /**
     * Members never get the avatar-change control, and the cancel button is hidden unless a later
     * branch shows it. The confirm button defaults to "exit room", which handleConfirmButtonClick
     * treats as leaving while preparing or starting.
     */
    private fun updateSlaveUI(status: Int) {
        LogUtils.d("devTest", "status:$status")
        with(mBinding) {
            changeImage.setVisibility(View.GONE)
            cancelButton.setVisibility(View.GONE)
            confirmButton.setVisibility(View.VISIBLE)
            confirmButton.setEnabled(true)
            cancelButton.setEnabled(true)
            confirmButton.text = StringUtils.getString(R.string.exit_room, null)
        }

        var currentStatus = status
        // A GAMING room is shown as no-time once an EmptyJoinerEvent has arrived, and
        // roomInfo.status is updated to match so the button handlers treat it as STATUS_NO_TIME.
        if (status == STATUS_GAMING) {
            if (isNoTime) {
                currentStatus = STATUS_NO_TIME
                roomInfo.status = currentStatus
            }
        }
        when (currentStatus) {
            STATUS_PREPARING -> setupSlavePreparingUI()
            STATUS_GAMING -> setupSlaveGamingUI()
            STATUS_ENDED -> {
                ToastUtils2.show(StringUtils.getString(R.string.room_enter_error, null))
                requireActivity().finish()
            }

            STATUS_STARTING -> setupSlaveStartingUI()
            STATUS_NO_TIME -> setupNoTimeUI()
        }
    }

    private fun setupSlavePreparingUI() {
        with(mBinding) {
            statusIcon.setImageResource(R.mipmap.room_zudui_msg)
            confirmButton.setBackgroundResource(R.drawable.selector_room_red_bg)
            confirmButton.setTextColor(ColorUtils.getColor(R.color.white))
        }
    }

    private fun setupSlaveGamingUI() {
        with(mBinding) {
            statusIcon.setImageResource(R.mipmap.room_start_msg)
            cancelButton.setVisibility(View.VISIBLE)

            confirmButton.setBackgroundResource(R.drawable.selector_room_blue_bg)
            confirmButton.setTextColor(ColorUtils.getColor(R.color.white))


            cancelButton.setBackgroundResource(R.drawable.selector_room_red_bg)
            cancelButton.setTextColor(ColorUtils.getColor(R.color.white))

            cancelButton.text = StringUtils.getString(R.string.shut_down, null)
            confirmButton.text = StringUtils.getString(R.string.enter_game, null)
        }
        // Joins the running game automatically only on the first draw of this page, so later
        // redraws of a room already in play do not start the player again.
        if (isFirst) {
            isFirst = false
            startPlay()
        }
    }

    /**
     * Keeps the member's exit button disabled for two minutes (waitTime) after the start countdown
     * began. Example: a countdown that began 30 s ago gives 120000 - 30000 = 90000 ms of waiting
     * before the button is enabled, unless the room is in play by then. If more than two minutes
     * have already passed, it is enabled at once. With no countdown time (0), the computed wait is
     * negative, delay returns immediately, and the button is enabled on the next dispatch.
     */
    private fun setupSlaveStartingUI() {
        with(mBinding) {
            statusIcon.setImageResource(R.mipmap.room_prepare_msg)
            confirmButton.setBackgroundResource(R.drawable.selector_room_red_bg)
            val timestamp = roomInfo.countdownTimstamp

            if (timestamp > 0) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - timestamp > waitTime) {
                    confirmButton.setTextColor(ColorUtils.getColor(R.color.white))
                    confirmButton.setEnabled(true)
                    return
                }
            }
            confirmButton.setTextColor(ColorUtils.getColor(R.color.color_ffffff_50))
            confirmButton.setEnabled(false)
            lifecycleScope.launch {
                val currentTime = System.currentTimeMillis()
                val remainderTime = waitTime - (currentTime - roomInfo.countdownTimstamp)
                delay(remainderTime)
                if (roomInfo.status != STATUS_GAMING) {
                    confirmButton.setTextColor(ColorUtils.getColor(R.color.white))
                    confirmButton.setEnabled(true)
                }
            }
        }
    }

    /**
     * Two minutes in milliseconds: 2 * 60 * 1000 = 120000.
     */
    private val waitTime = 2 * 60 * 1000L

    /**
     * Stores the room's computer on PcGameManager, resetting its retry count to 0 for a new
     * session, and posts a click for that computer through DialogHelper with the room id attached.
     * Launching the game is left to that handler.
     */
    private fun startPlay() {
        (requireActivity() as BaseActivity<*>).dismissLoading()
        PcGameManager.pcId = roomInfo.computerId.toString()
        PcGameManager.pcName = roomInfo.computerIcons?.cloudGameIcon ?: ""
        PcGameManager.gameId = roomInfo.computerTitle
        PcGameManager.retryCount = 0
        val dataClick = ClickComputerBean(
            cloudComputerId = roomInfo.computerId.toString(),
            title = roomInfo.computerTitle,
            type = "X86_GAME",
            roomId = roomId
        )
        DialogHelper.postComputerClick(dataClick, EventBus.getDefault())
    }

    /**
     * Replaces the shown room. The id label is formatted from the page's roomId, and the lock icon
     * is shown only when the password is non-empty. The order matters: the grid and buttons read
     * this.roomInfo, so it is assigned first.
     */
    private fun updateRoomInfo(roomInfo: RoomDetailInfo) {
        this.roomInfo = roomInfo

        with(mBinding) {
            roomName.text = roomInfo.name
            gameName.text = roomInfo.computerTitle
            roomIdText.text = StringUtils.getString(R.string.room_id).format(roomId)
            passwordIcon.setVisibility(if (TextUtils.isEmpty(roomInfo.password)) View.GONE else View.VISIBLE)
            ImageLoader.load(
                requireContext(),
                imgGameIcon,
                roomInfo.computerIcons?.cloudGameIcon,
                R.drawable.ic_place_holder_rectangle
            )
        }

        initRecyclerView()
        updateRoomStatusUI(roomInfo.status)
        getCoinRule()
    }

    /**
     * Same column rule as onConfigurationChanged: one column per seat on a landscape tablet,
     * otherwise 2. notifyDataSetChanged redraws every cell, since the whole player list may have
     * changed.
     */
    private fun initRecyclerView() {
        val spanCount = if (isPad && !isPortrait) {
            roomInfo.sameScreenInfo.maxPlayerNum
        } else {
            2
        }

        mBinding.playerList.layoutManager =
            GridLayoutManager(requireContext(), spanCount)
        adapter.roomInfo = roomInfo
        adapter.isPad = isPad
        // 通知数据更新
        adapter.notifyDataSetChanged()
    }

    /**
     * Loads the coin rule for this room's game off the main thread. The callback hides the
     * coin-rule row when either the bean or its rule list is null; otherwise it shows the current
     * rule's amount converted by the rule's display settings, followed by its unit text.
     */
    private fun getCoinRule() {
        val gameId: Long = roomInfo.computerId

        val onCoinRule: (CoinRuleBean?) -> Unit = { coinRuleBean ->
            if (coinRuleBean != null) {
                if (coinRuleBean.ruleRespList != null) {
                    coinRuleBean.ruleRespList?.let { ruleRespList ->
                        val rule = RoomInfoUtil.findCurrentRule(ruleRespList)
                        mBinding.coinRuleLayout.visibility = View.VISIBLE
                        mBinding.coinRule.text =
                            RoomInfoUtil.convertDuration(rule.num, coinRuleBean.showRule)
                                .toString()
                        mBinding.coinRuleUnit.text = coinRuleBean.showRule?.ruleText
                    }
                } else {
                    mBinding.coinRuleLayout.visibility = View.GONE
                }
            } else {
                mBinding.coinRuleLayout.visibility = View.GONE
            }
        }

        RoomInfoUtil.ioScope.launch {
            GetCoinRuleCoroutine.run(gameId, "SAME_SCREEN_ROOM", onCoinRule)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A failed launch sends the owner back to preparing so they can try again; a member is put
     * into STATUS_NO_TIME, whose layout offers exit or re-enter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playFailed(failedEvent: PlayFailedEvent) {
        if (isMaster) {
            roomInfo.status = STATUS_PREPARING
            updateRoomStatusUI(STATUS_PREPARING)
        } else {
            roomInfo.status = STATUS_NO_TIME
            updateRoomStatusUI(STATUS_NO_TIME)
        }
    }

    /**
     * Marks the room as out of time; the isNoTime flag makes every later GAMING redraw for members
     * keep showing STATUS_NO_TIME.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playNoTime(timeOut: EmptyJoinerEvent) {
        isNoTime = true
        roomInfo.status = STATUS_NO_TIME
        updateRoomStatusUI(STATUS_NO_TIME)
    }

    /**
     * Replays the confirm button for this room only; the room is matched through
     * PcGameManager.roomDetail, which holds the detail of whichever page last received one.
     * Members who are preparing or starting are skipped, because their confirm button would leave
     * the room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun roomRetry(retry: TimestampEvent) {
        if (PcGameManager.roomDetail?.id != roomId) return
        if (!isMaster && (roomInfo.status == STATUS_PREPARING || roomInfo.status == STATUS_STARTING)) return
        handleConfirmButtonClick()
    }


    /**
     * Applies the picture chosen in the picker to the remembered grid position. Example:
     * selectedPosition 2 writes otherPlayers[1].iconUrl, while 0 writes the owner's own picture.
     * Only that cell is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeHeader(event: ChangeHeaderPicEvent) {
        val headerUrl = event.headerUrl
        if (selectedPosition == 0) {
            roomInfo.userHeadUrl = headerUrl
        } else {
            roomInfo.otherPlayers[selectedPosition - 1].iconUrl = headerUrl
        }
        adapter.notifyItemChanged(selectedPosition)
    }

    /**
     * Updates the local copy of the room name and password and the header views, without reloading
     * the room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeRoomInfo(changeRoom: ChangeRoomInfoEvent) {
        val name = changeRoom.roomName
        roomInfo.name = name

        val password = changeRoom.password
        roomInfo.password = password

        mBinding.roomName.text = name
        mBinding.passwordIcon.visibility = if (TextUtils.isEmpty(password)) View.GONE else View.VISIBLE
    }

    /**
     * Detaches the player listener and closes every dialog before asking to close the cloud
     * computer. The computer currently running takes priority. Without one, a member closes the
     * cid from their own entry in otherPlayers, falling back to the room's cid if they are not
     * listed. The owner uses the room's cid.
     */
    private fun shutDown() {
        val cloudPlayerManager = CloudPlayerManager.getInstance(requireContext())
        cloudPlayerManager.videoView?.setHmcpPlayerListener(null)
        DialogManager.dismissAll()
        val cloudPc = PcGameManager.runningComputer
        if (cloudPc != null) {
            EventBus.getDefault().post(
                CloseCloudComputerEvent(cloudPc.cid, false, true)
            )
        } else {
            if (!isMaster) {
                val cid = roomInfo.otherPlayers.firstOrNull {
                    it.userId == UserManager.getUserInfo().userId
                }?.cid?.toString() ?: roomInfo.cid.toString()

                EventBus.getDefault().post(
                    CloseCloudComputerEvent(cid, false, true)
                )
            } else {
                EventBus.getDefault().post(
                    CloseCloudComputerEvent(roomInfo.cid.toString(), false, true)
                )
            }
        }
    }

    /**
     * The click and exposure reports are sent as soon as the dialog is shown. The confirmed report
     * and the destroy request are sent only from the confirm callback. The destroy result is
     * handled by observeDestroyRoom.
     */
    private fun promptDestroyRoom() {
        val map = mutableMapOf<String, String>()
        map["gameid"] = roomInfo.computerId.toString()
        map["roomid"] = roomId.toString()
        DialogManager.showAccountFreezeDialog(
            requireContext(),
            StringUtils.getString(R.string.room_destroy, null),
            {
                (requireActivity() as BaseActivity<*>).showLoading("")
                pcViewModel.destroyRoom(roomId)
                EventReporter.reportWithParams(ReportEvent.ROOM_PAGE_RELEASE_CONFIRMED, map)
            },
            {}
        )
        EventReporter.reportWithParams(ReportEvent.ROOM_PAGE_RELEASE_CLICK, map)
        EventReporter.reportWithParams(ReportEvent.ROOM_PAGE_RELEASE_CONFIRM_EX, map)
    }

    /**
     * All observers use viewLifecycleOwner, so they stop with the view and are attached again if
     * the view is recreated.
     */
    private fun observeViewModelData() {
        observeDestroyRoom()
        observeExitRoom()
        observeMasterClickStart()
        observeRemoveOtherPlayer()
        observeRoomDetail()
    }

    /**
     * An empty error means the room was dissolved: the page closes and a success report is sent.
     * Otherwise the error is shown, loading is dismissed and a failure report is sent. Both
     * reports carry the room's province.
     */
    private fun observeDestroyRoom() {
        pcViewModel.destroyRoomError.observe(viewLifecycleOwner, Observer { error ->
            val map = mutableMapOf<String, String>()
            map["gameid"] = roomInfo.computerId.toString()
            map["roomid"] = roomId.toString()
            map["location"] = roomInfo.province
            if (TextUtils.isEmpty(error)) {
                requireActivity().finish()
                EventReporter.reportWithParams(ReportEvent.ROOM_PAGE_RELEASE_SUCCESS, map)
            } else {
                ToastUtils2.show(error)
                (requireActivity() as BaseActivity<*>).dismissLoading()
                EventReporter.reportWithParams(ReportEvent.ROOM_PAGE_RELEASE_FAIL, map)
            }
        })
    }

    /**
     * An empty error means the user has left the room, so the page closes; otherwise the message
     * is shown and the loading indicator dismissed.
     */
    private fun observeExitRoom() {
        pcViewModel.exitRoomError.observe(viewLifecycleOwner, Observer { error ->
            if (TextUtils.isEmpty(error)) {
                requireActivity().finish()
            } else {
                ToastUtils2.show(error)
                (requireActivity() as BaseActivity<*>).dismissLoading()
            }
        })
    }

    /**
     * roomActionError is shared by every page using this view model, so a result is ignored unless
     * this page sent the start request. The flag is cleared before acting so the same result is
     * handled once. An empty error means the room is ready and the user enters the game; other
     * errors are only logged.
     */
    private fun observeMasterClickStart() {
        pcViewModel.roomActionError.observe(viewLifecycleOwner, Observer { error ->
            if (!isStartRequested) return@Observer
            isStartRequested = false
            (requireActivity() as BaseActivity<*>).dismissLoading()
            if (TextUtils.isEmpty(error)) {
                startPlay()
            } else {
                LogUtils.d(error)
            }
        })
    }

    /**
     * Result of removing another player. A non-null player is dropped from the local list, which
     * republishes the room; null shows a failure toast.
     */
    private fun observeRemoveOtherPlayer() {
        pcViewModel.roomCreateResult.observe(viewLifecycleOwner, Observer { player ->
            (requireActivity() as BaseActivity<*>).dismissLoading()
            if (player != null) {
                removeUserFromRoom(player.userId!!)
            } else {
                ToastUtils2.show(StringUtils.getString(R.string.room_remove_error, null))
            }
        })
    }

    /**
     * Handles only detail events tagged with this page's id. The detail, even when null, becomes
     * PcGameManager.roomDetail. A null detail only shows an error. Otherwise ownership is decided
     * by comparing the room's userId with the signed-in user, the page is redrawn, and the
     * maintenance notice is reset. A computerStatus of 0 or 2 dims the room name and shows a
     * notice; any other value keeps the notice hidden.
     */
    private fun observeRoomDetail() {
        pcViewModel.roomDetailEvent.observe(viewLifecycleOwner) { roomEvent ->
            if (roomEvent?.pageId == pageId) {
                val roomDetail = roomEvent?.detail
                PcGameManager.roomDetail = roomDetail
                if (roomDetail == null) {
                    ToastUtils2.show(StringUtils.getString(R.string.room_error, null))
                    return@observe
                }
                isMaster = roomDetail.userId == UserManager.getUserInfo().userId
                updateRoomInfo(roomDetail)
                mBinding.apply {
                    mainText.setVisibility(View.GONE)
                    val color = ColorUtils.getColor(R.color.white)
                    roomName.setTextColor(color)
                    if (roomDetail.computerStatus == 0) {
                        roomName.setTextColor(ColorUtils.getColor(R.color.color_AAB1E4))
                        mainText.setVisibility(View.VISIBLE)
                        mainText.text = StringUtils.getString(R.string.status_maintenance, null)
                    }
                    if (roomDetail.computerStatus == 2) {
                        mainText.setVisibility(View.VISIBLE)
                        roomName.setTextColor(ColorUtils.getColor(R.color.color_AAB1E4))
                        mainText.text = StringUtils.getString(R.string.history_removed_tip, null)
                    }
                }
                val map = mutableMapOf<String, String>()
                map["gameid"] = roomDetail.computerId.toString()
                map["roomid"] = roomDetail.id.toString()
                map["userMater"] = if (isMaster) "主用户" else "从用户"
                EventReporter.reportWithParams(ReportEvent.roomPage_ex, map)
            }
        }
    }

    /**
     * With more than two other players a generic confirmation is shown; otherwise the text names
     * the player. Example: 3 others gives the generic text and 2 others the named one. The removal
     * runs in the view model's scope, and its result arrives through observeRemoveOtherPlayer.
     */
    private fun handleRemoveUser(player: OtherPlayer) {
        var title: String = if (roomInfo.otherPlayers.size > 2) {
            StringUtils.getString(R.string.kick_out_tip, null)
        } else {
            StringUtils.getString(R.string.kick_out_user_tip, player.nickname)
        }
        DialogManager.showAccountFreezeDialog(
            requireContext(),
            title,
            {
                (requireActivity() as BaseActivity<*>).showLoading("")
                pcViewModel.viewModelScope.launch {
                    RemoveOtherPlayerCoroutine(pcViewModel, roomId, player.userId).invokeSuspend()
                }
            },
            {}
        )
    }

    /**
     * Removes only the first entry with this user id and returns at once, so the list is not
     * changed while the loop still indexes it. The room is then republished under this page's id
     * so the grid and buttons redraw. If no player has this id, nothing happens.
     */
    private fun removeUserFromRoom(userId: Long) {
        val otherPlayers = roomInfo.otherPlayers
        for (i in otherPlayers.indices) {
            if (otherPlayers[i].userId == userId) {
                otherPlayers.removeAt(i)
                pcViewModel.roomDetailEventData.value = RoomDetailEvent(pageId, roomInfo)
                return
            }
        }
    }

}
