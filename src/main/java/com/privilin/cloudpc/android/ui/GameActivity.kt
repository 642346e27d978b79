/*
 * Runs one cloud-game session. onCreate reads the game, cid, token and team room id from the
 * intent, builds the HmcpVideoView and wires the click, keyboard, drag, touch and zoom listeners.
 * It then starts play at once, or, when a team room id is given, first loads the room detail and
 * IM signature and lets the room-detail handler start play. startPlay launches the enter-game
 * coroutine, hands user info and a cid/cToken/userId bundle to the video view, and schedules the
 * minute-by-minute coin refresh on the shared main handler. closeGame is the teardown that runs
 * only once; onDestroy releases the player only when closeGame has not run.
 */
package com.privilin.cloudpc.android.ui

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.event.GameEndEvent
import app.ui.binding.GameActivityBinding
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.HowUserGuideDialog
import com.privilin.cloudpc.android.dialog.TeamWaitingDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.CoinInfo
import com.privilin.cloudpc.android.network.entity.GameGoods
import com.privilin.cloudpc.android.network.entity.GamePlay
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.Resolution
import com.privilin.cloudpc.android.network.request.GameStartRequest
import com.privilin.cloudpc.android.network.request.ShutdownRequest
import com.privilin.cloudpc.android.ui.fragment.BossWaitVideoFragment
import com.privilin.cloudpc.android.widget.BossFightTimeLayoutManager
import com.privilin.cloudpc.android.utils.CloudPlayerManager
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.utils.VirtualKeyLayoutManager
import com.privilin.cloudpc.android.widget.MenuClickListener
import com.privilin.cloudpc.android.widget.MenuPopUtils
import com.privilin.cloudpc.android.widget.TeamMemberListView
import com.privilin.cloudpc.mobile.R
import com.privilin.hmcp.beans.UserInfo
import com.privilin.hmcp.enums.MessageType
import com.privilin.hmcp.enums.WsMessageType
import com.privilin.hmcp.widgets.HmcpVideoView
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * The hmcp cloud-game screen. The session that MainActivity prepared (HmcpManager.init) is played
 * in [videoView]; the in-game menu, the keyboard, the zoom control, the team member list, the coin
 * and time refresh and the end-of-game paths are wired to the listeners of this package
 * (GamePlayerListener, GameActivityClickListener, GameKeyboardListener, ScreenZoomCallback...).
 */
class GameActivity : BaseActivity<GameActivityBinding>(), MenuClickListener {

    /**
     * These static helpers take the activity as an argument and work on its public fields;
     * pendingAction is shared by every instance.
     */
    companion object {

        /** The report path of the screen that started the next game, e.g. the search result page. */
        @JvmStatic
        var pendingAction: String? = null

        /** True when [roomId] is the room this screen plays in. */
        @JvmStatic
        fun isCurrentRequest(activity: GameActivity, roomId: Long): Boolean =
            roomId == activity.pendingRequestId

        /** Loads the download allowance once, then shows the member rights dialog. */
        @JvmStatic
        fun showRightsDialog(activity: GameActivity) {
            // Returns quietly while the screen is finishing or destroyed, so no request or dialog
            // starts on a dead activity.
            if (activity.isFinishing || activity.isDestroyed) return
            val times = activity.imageDownloadTimes
            // The first call with no allowance only sets the flag, launches the request and shows
            // nothing. A later call finds the flag set and shows the dialog even if the allowance
            // is still null.
            if (times == null && !activity.imageDownloadTimesRequested) {
                activity.imageDownloadTimesRequested = true
                activity.lifecycleScope.launch { requestGameImageDownloadTimesCoroutine(activity) }
                return
            }
            // The dialog text comes from a string resource, not from the loaded allowance.
            DialogManager.showEquityDialog(activity, android.text.SpannableStringBuilder(StringUtils.getString(R.string.equity_content)))
        }

        @JvmStatic
        fun updateRecordAudio(activity: GameActivity) = activity.updateRecordAudio()

        /** Acknowledges the pay message [msgId] to the cloud side. */
        @JvmStatic
        fun sendPayAck(activity: GameActivity, msgId: String) {
            // The acknowledgement echoes the cloud's msgId under msgType 99103 with an empty body,
            // sent as PAY_TYPE; the listener gets the envelope and kind 0.
            val root = JSONObject()
            root.put("msgId", msgId)
            root.put("msgType", 99103)
            root.put("body", JSONObject())
            activity.videoView?.sendMessage(root.toString(), MessageType.PAY_TYPE, GameSendMessageListener(activity, root, 0))
        }

        /** Answers the cloud agent's "get_conf" request with the user's parameters. */
        @JvmStatic
        fun handleParamInfoRequest(activity: GameActivity, shareData: JSONObject) {
            val data = JSONObject()
            data.put("userId", UserManager.getUserId())
            // The cid is sent as an empty string when none is known.
            data.put("cid", activity.cloudPcId ?: "")
            val body = JSONObject()
            body.put("from", "app")
            body.put("op", "get_conf")
            // The request's "mid" is copied back so the cloud side can match the answer; optString
            // gives "" when it is missing.
            body.put("mid", shareData.optString("mid"))
            body.put("data", data)
            activity.sendAgentMessage(body, 0)
        }

        @JvmStatic
        fun handleRightsMessage(activity: GameActivity) = showRightsDialog(activity)

        /** Starts the downloads the cloud agent announced, after the storage permission. */
        @JvmStatic
        fun handleStartDownloadMessage(activity: GameActivity, shareData: JSONObject) {
            // A missing "data" or "files" becomes an empty array, so downloadTotal is 0 and the
            // method returns before asking for permission.
            val files = shareData.optJSONObject("data")?.optJSONArray("files") ?: JSONArray()
            activity.downloadTotal = files.length()
            // The files are kept so that sendDownloadRequest can send them after the storage
            // permission is granted.
            activity.pendingFiles = files
            if (activity.downloadTotal <= 0) return
            com.privilin.extra.PermissionUtils.requestPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                StoragePermissionListener(activity)
            )
        }

        /** The cloud agent answered a download request: the files are fetched and saved. */
        @JvmStatic
        fun handleDownloadResponse(activity: GameActivity, shareData: JSONObject) {
            // Without a files array nothing happens, and the loading indicator is not shown.
            val files = shareData.optJSONObject("data")?.optJSONArray("files") ?: return
            activity.showLoading(null)
            // Fetching and saving run on the IO dispatcher, starting from an empty result list.
            activity.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                HandleStartDownloadCoroutine(files, mutableListOf(), activity).invoke(this)
            }
        }
    }

    val logTag = "GameActivity"
    val TAG = "GameActivity"
    /**
     * This main-looper handler is shared by the coin refresher, the delayed tasks and the
     * anti-addiction hide. closeGame and onDestroy drop all of its callbacks at once.
     */
    val handler = Handler(Looper.getMainLooper())

    var videoView: HmcpVideoView? = null
    var gamePlay: GamePlay? = null
    var cloudPcId: String? = null
    var ctoken: String? = null
    /**
     * Never null: an empty string stands in when ctoken is null.
     */
    val cToken: String
        get() = ctoken ?: ""
    var gameId: String? = null
    var gameName: String? = null
    var coinInfo: CoinInfo = CoinInfo()
    var countDownTimer: CountDownTimer? = null
    /**
     * While this is null and not yet requested, showRightsDialog loads it instead of showing the
     * dialog.
     */
    var imageDownloadTimes: Any? = null
    var imageDownloadTimesRequested = false
    /**
     * Number of files announced by the last start-download message.
     */
    var downloadTotal = 0
    var pendingFiles: JSONArray? = null
    var pendingState: Long? = null

    /** The team room this session belongs to (0 when playing alone). */
    var pendingRequestId = 0L
    /**
     * In onCreate both this and roomCode are set to pageId, not to the team room id.
     */
    var teamRoomId = ""
    var roomCode = ""
    /**
     * The class name followed by this instance's hash code, so each screen passes its own id to
     * getRoomDetail.
     */
    val pageId = "GameActivity" + hashCode()
    var teamMemberListView: TeamMemberListView? = null
    var teamPanelView: TeamPanel? = null
    var teamWaitingDialog: TeamWaitingDialog? = null
    var allTeamOutDialog: android.app.Dialog? = null
    var isPermissionRequested = false

    /**
     * Created on first use and scoped to this activity.
     */
    val pcViewModel: PCViewModel by lazy { ViewModelProvider(this)[PCViewModel::class.java] }
    /**
     * Captures the value of videoView at first use, so the first access must come after
     * initVideoView.
     */
    val inputHandler: VirtualKeyLayoutManager by lazy { VirtualKeyLayoutManager(this, videoView) }
    /**
     * closeGame checks isInitialized before hiding the boss time layout, since this may never be
     * set.
     */
    lateinit var bossFightTimeLayoutManager: BossFightTimeLayoutManager
    var bossWaitVideoFragment: BossWaitVideoFragment? = null

    var isEggDisabled = false
    var isGameRunning = false

    /** When the session started playing (status 2); the menu counts the played time from it. */
    var firstFrameTime = 0L
    var playFailed = false
    var gameClosed = false
    var isLoading = false
    var isMenuShowing = false
    var isTouchEnabled = true
    var isPanning = false
    var adaptFoldScreen = false
    var cursorRatio = 0
    var modeSensitivity = 0
    /**
     * getWeBuffCmd passes this as the retry count for the shell command.
     */
    var maxRetryCount = 3
    var lastConfigChangeTime = 0L
    var hideDelay = 0L

    /** Refreshes the coin and time balance every minute while the game runs. */
    val coinInfoRefresher: Runnable = object : Runnable {
        // GameEndEvent(0) is passed, but getUserCoinInfo does not read it.
        override fun run() {
            getUserCoinInfo(GameEndEvent(0))
            // Each run reschedules itself 60 s later, so refreshing goes on until the handler's
            // callbacks are removed in closeGame or onDestroy.
            handler.postDelayed(this, 60_000L)
        }
    }

    /** Sends the login message for the game pad menu until the cloud side answers (99201). */
    val gamepadMenuTask = Runnable { GameActionRunnable2(this, 7).run() }
    /**
     * delayedStartTask is posted in onCreate. hideMenuTask is posted 3 s after initViews and is
     * also given to the drag listener.
     */
    val delayedStartTask = Runnable { GameActionRunnable2(this, 4).run() }
    val delayedZoomReset = Runnable { GameActionRunnable2(this, 0).run() }
    private val hideMenuTask = Runnable { GameActionRunnable2(this, 19).run() }

    override fun createBinding(): GameActivityBinding = GameActivityBinding.inflate(layoutInflater)

    /**
     * The cast is unchecked: the caller picks B, and a wrong type only fails with
     * ClassCastException where the result is used as that type.
     */
    fun <B> getBinding(): B {
        @Suppress("UNCHECKED_CAST")
        return mBinding as B
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the values are already in place when the base class's
        // onCreate runs.
        isLandscape = true
        lockOrientation = false
        super.onCreate(savedInstanceState)
        // Sensor landscape lets the device turn between both landscape directions.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        gamePlay = intent.getParcelableExtra("KEY_GAME_PLAY")
        gameName = intent.getStringExtra("KEY_NAME")
        // The intent extras win, and the cid and ctoken carried in gamePlay are the fallback.
        cloudPcId = intent.getStringExtra("KEY_CID") ?: gamePlay?.cid
        ctoken = intent.getStringExtra("KEY_CTOKEN") ?: gamePlay?.ctoken
        // The default 0 means solo play; any value above 0 takes the team path below.
        pendingRequestId = intent.getLongExtra("KEY_TEAM_ROOM_ID", 0L)
        teamRoomId = pageId
        roomCode = pageId
        isEggDisabled = intent.getBooleanExtra("KEY_EGG_DISABLED", false)
        // Cleared again in closeGame, or in onDestroy when the player manager still holds this
        // screen's view.
        PcGameManager.isPlaying = true

        initVideoView()
        initViews()
        application.registerActivityLifecycleCallbacks(GameActivityLifecycleCallbacks(this))
        window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this, 0))
        // The task runs after onCreate returns, on the next pass of the main looper.
        handler.post(delayedStartTask)

        if (pendingRequestId > 0) {
            // In a team room, play starts only when the room-detail handler calls startPlay; null
            // events are ignored.
            pcViewModel.roomDetailEvent.observe(this) { event ->
                if (event != null) RoomDetailUpdateHandler(this) { startPlay() }.invoke(event)
            }
            pcViewModel.imSign.observe(this) { ImSignConsumer(this).invoke(it) }
            lifecycleScope.launch { pcViewModel.fetchTencentIm() }
            // Collection runs in lifecycleScope, so it is cancelled when the activity is
            // destroyed.
            lifecycleScope.launch { IMListenerJob(this@GameActivity).collectIMEvents() }
            teamWaitingDialog = TeamWaitingDialog(this)
            initTeamPanel()
            // Both observers are registered before the room detail is requested.
            pcViewModel.getRoomDetail(pendingRequestId, pageId)
        } else {
            startPlay()
        }
    }

    private fun initVideoView() {
        // The view is created in code and fills the container.
        val view = HmcpVideoView(this)
        binding.flVideoviewContainer.addView(
            view,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        // The player listener is set before play starts, so no status callback is missed.
        view.setHmcpPlayerListener(GamePlayerListener(this))
        videoView = view
        // Registered in the CloudPlayerManager singleton; closeGame and onDestroy clear it again.
        CloudPlayerManager.getInstance(this).videoView = view
    }

    private fun initViews() {
        // One listener class, told apart by an index from 0 to 5 for each clickable view.
        binding.flVideoviewContainer.setOnClickListener(GameActivityClickListener(this, 0))
        binding.ivNotEnoughClose.setOnClickListener(GameActivityClickListener(this, 1))
        binding.btnCharge.setOnClickListener(GameActivityClickListener(this, 2))
        binding.keyboardIcon.setOnClickListener(GameActivityClickListener(this, 3))
        binding.ivGameTimeClose.setOnClickListener(GameActivityClickListener(this, 4))
        binding.btnGotoVerify.setOnClickListener(GameActivityClickListener(this, 5))
        binding.menuIcon.setOnClickListener { toggleMenu(true) }
        binding.keyboard.setKeyActionListener(GameKeyboardListener(this))
        // The drag listener receives hideMenuTask so it can reschedule hiding the menu button.
        binding.rootView.setDragListener(GameActivityDragListener(this, hideMenuTask))
        binding.rootView.setOnTouchListener(TouchListener(this, 0))

        binding.zoomControlView.setZoomLayout(binding.zoomLayout)
        binding.zoomControlView.onZoomChangedListener = ScreenZoomCallback(this)
        binding.zoomControlView.onZoomButtonClickListener = ZoomButtonListener(this)
        binding.zoomControlView.onPanChangedListener = ZoomSyncAction(this)
        // The zoom control and the keyboard start hidden, and the menu button hides after 3000 ms.
        binding.zoomControlView.visibility = View.GONE
        binding.keyboard.visibility = View.GONE
        binding.menuIcon.postDelayed(hideMenuTask, 3000L)
    }

    /** The team member panel shown over the game in a team room. */
    class TeamPanel(val viewBinding: androidx.viewbinding.ViewBinding)

    private fun initTeamPanel() {
        /**
         * Inflated with attachToRoot true into rootView, so the panel lies over the game view.
         */
        val panelBinding = app.ui.binding.LayoutMemberListBinding.inflate(layoutInflater, binding.rootView, true)
        teamPanelView = TeamPanel(panelBinding)
        teamMemberListView = panelBinding.memberListView
        panelBinding.memberListView.addListener(GameActivityTeamListener(this))
    }

    /** Enters the game on the server, then plays the prepared session in the video view. */
    private fun startPlay() {
        val play = gamePlay
        val cid = cloudPcId
        // Without a game or cid, a toast is shown and the screen closes without the end dialog.
        if (play == null || TextUtils.isEmpty(cid)) {
            ToastUtils2.show(StringUtils.getString(R.string.player_error_title, null))
            closeGame(false)
            return
        }
        // cid is non-empty here because of the check above. Entering the game runs alongside play,
        // and play does not wait for it.
        lifecycleScope.launch { GameIntoCoroutine(this@GameActivity, GameStartRequest(cid!!)).invoke() }
        val bundle = Bundle()
        bundle.putString("cid", cid)
        bundle.putString("cToken", cToken)
        bundle.putString("userId", UserManager.getUserId().toString())
        videoView?.setUserInfo(UserInfo().apply {
            userId = UserManager.getUserId().toString()
            // A test user token in the game data takes precedence over cToken.
            userToken = play.testUserToken ?: cToken
        })
        videoView?.play(bundle)
        // The first refresh comes 60 s after play starts.
        handler.postDelayed(coinInfoRefresher, 60_000L)
    }

    fun hideZoomControl() {
        binding.zoomControlView.setCollapsedState()
        // The control is removed only when zoom is 1.0 or less; while zoomed in it stays visible
        // in its collapsed state.
        if (binding.zoomLayout.zoom <= 1.0f) binding.zoomControlView.visibility = View.GONE
    }

    fun toggleZoomControlView() {
        EventReporter.report(ReportEvent.A_STREAMING_ZOOM_BTN_CLICK)
        if (binding.zoomControlView.isExpanded) {
            binding.zoomControlView.setCollapsedState()
        } else {
            binding.zoomControlView.visibility = View.VISIBLE
            binding.zoomControlView.setExpandedState()
        }
    }

    /** Keeps the touch mapping inside the zoomed video view. */
    fun keepTouchInView(zoom: Float) {
        // At zoom 1.0 or less the view pans back to (0, 0). Mouse-position callbacks are on only
        // while zoomed, so 1.5 turns them on and 1.0 turns them off.
        if (zoom <= 1.0f) binding.zoomLayout.panTo(0f, 0f, false)
        videoView?.setMousePositionCallbackEnabled(zoom > 1.0f)
    }

    fun toggleMenu(show: Boolean) {
        isMenuShowing = show
        if (show) {
            binding.menuIcon.visibility = View.GONE
            val play = gamePlay
            // Passes the resolution list, the last saved resolution id (-1 when none is saved),
            // the play start time, the running time (-1 when unknown), the game type and this as
            // the menu listener.
            MenuPopUtils.getInstance().showPop(
                this,
                play?.list ?: emptyList(),
                SpHelper.getInstance("spInfo").prefs.getLong("sp_last_selected_resolution_id", -1L),
                firstFrameTime,
                play?.runningMilliseconds ?: -1L,
                play?.type,
                this,
                false
            )
        } else {
            binding.menuIcon.visibility = View.VISIBLE
        }
    }

    fun toggleGamepadConnectStatus(connected: Boolean) {
        ToastUtils2.show(
            getString(if (connected) R.string.handle_connected else R.string.playing_handle_disconnected)
        )
    }

    /** Places the zoom control at (first, second) of the drag layout; third and fourth are its size. */
    fun applyPrimaryValues(first: Int, second: Int, third: Int, fourth: Int) {
        LogUtils.d(logTag, "applyPrimaryValues $first $second $third $fourth")
        // Only the position is used; third and fourth are just logged.
        binding.dragLayout.layoutChildImmediate(binding.zoomControlView.id, first, second)
    }

    /** Places the menu button at (first, second) of the drag layout; third and fourth are its size. */
    fun applySecondaryValues(first: Int, second: Int, third: Int, fourth: Int) {
        LogUtils.d(logTag, "applySecondaryValues $first $second $third $fourth")
        binding.dragLayout.layoutChildImmediate(binding.menuIcon.id, first, second)
    }

    /** Runs [block] once [permission] is granted; asks for it first when needed. */
    fun onPermissionResult(permission: String, block: () -> Unit) {
        // When the permission is already granted the block runs at once. Otherwise it is stored
        // and a request is made with code 2001.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            block()
        } else {
            // Only one block is kept, so a second request before the answer replaces the first.
            pendingPermissionBlock = block
            ActivityCompat.requestPermissions(this, arrayOf(permission), 2001)
        }
    }

    private var pendingPermissionBlock: (() -> Unit)? = null

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The block runs only for code 2001 with the first result granted. It is cleared after
        // every result, so a denial drops it.
        if (requestCode == 2001 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pendingPermissionBlock?.invoke()
        }
        pendingPermissionBlock = null
    }

    /** Turns the microphone on or off in the cloud session to match the saved switch. */
    fun updateRecordAudio() {
        // The microphone counts as on only when the saved value is exactly 1; the default 0 means
        // off, and mute is the opposite of on.
        val on = SpHelper.getInstance("spInfo").prefs.getInt("sp_is_record_audio", 0) == 1
        videoView?.setAudioMute(!on)
        org.greenrobot.eventbus.EventBus.getDefault().post(app.event.RecordAudioEvent(if (on) 1 else 0))
    }

    fun showAntiAddictionTip() {
        binding.layoutAntiAddiction.visibility = View.VISIBLE
        // The tip hides after 5000 ms through the shared handler, so closing the game also cancels
        // the hide.
        handler.postDelayed({ binding.layoutAntiAddiction.visibility = View.GONE }, 5000L)
    }

    fun showMinutesNotEnoughDialog() {
        binding.timeNotEnoughLayout.visibility = View.VISIBLE
    }

    suspend fun showGameGoods(gameGoods: GameGoods) {
        // GameGoodsCoroutine receives the goods inside a Ref.ObjectRef holder rather than as a
        // plain value.
        val ref = kotlin.jvm.internal.Ref.ObjectRef<GameGoods>()
        ref.element = gameGoods
        GameGoodsCoroutine(this, ref).fetchPaidCoinsAndShowDialog()
    }

    /** Reads the coin and time balance; the game time hint shows when less than a minute is left. */
    fun getUserCoinInfo(event: GameEndEvent) {
        lifecycleScope.launch {
            // A failed request changes nothing.
            val result = repository.getUserCoin(com.privilin.cloudpc.android.network.request.CommonRequest())
            if (result is com.privilin.cloudpc.android.network.entity.ApiResult.Success<CoinInfo>) {
                coinInfo = result.result
                val remain = coinInfo.remainPlayTime ?: 0L
                // A timer starts only for 1 to 60000 ms left and only when none exists yet. With
                // 45000 ms left, a timer gets 45000 ms and 45 seconds; with 0 or 90000 ms left, no
                // timer starts.
                if (remain in 1..60_000L && countDownTimer == null) {
                    binding.gameTimeLayout.visibility = View.VISIBLE
                    val text = kotlin.jvm.internal.Ref.ObjectRef<String>()
                    text.element = ""
                    countDownTimer = CoinRuleCountDownTimer(remain, text, remain / 1000, this@GameActivity).also { it.start() }
                }
            }
        }
    }

    fun buildLogParams(): Map<String, String> = mapOf(
        "cid" to (cloudPcId ?: ""),
        "gameName" to (gameName ?: ""),
        "playPlatform" to "privilin",
    )

    fun sendClipboardMessage(text: String) {
        val body = JSONObject()
        body.put("type", "clipboard")
        body.put("data", text)
        // Clipboard text goes as a SYSTEM_TYPE message, and the listener gets kind 1.
        videoView?.sendMessage(body.toString(), MessageType.SYSTEM_TYPE, GameSendMessageListener(this, body, 1))
    }

    /** Sends the "my buff" shell command, retried [times] more times on failure. */
    fun sendWsMessageWithRetry(times: Int, shellType: String) {
        // shellType is the whole command; times is handed to the send listener, which handles the
        // retries.
        videoView?.sendWsMessage(shellType, WsMessageType.SHELL_TYPE, ShellMessageSendListener(this, shellType, times))
    }

    fun getWeBuffCmd(cid: String, token: String?) {
        LogUtils.d(logTag, "--getWeBuffCmd cid == $cid")
        // With cid "abc" and a null token, the command is "WEBUFF:abc:".
        sendWsMessageWithRetry(maxRetryCount, "WEBUFF:$cid:${token ?: ""}")
    }

    /** Asks the cloud agent for the pending files once the storage permission is there. */
    fun sendDownloadRequest() {
        val body = JSONObject()
        body.put("from", "app")
        body.put("op", "download")
        // Sends an empty files array when nothing is pending.
        body.put("data", JSONObject().put("files", pendingFiles ?: JSONArray()))
        sendAgentMessage(body, 1)
    }

    internal fun sendAgentMessage(body: JSONObject, kind: Int) {
        val root = JSONObject()
        // The message id is the current time in milliseconds, and msgType is 99301.
        root.put("msgId", System.currentTimeMillis().toString())
        root.put("msgType", 99301)
        root.put("body", body)
        // kind is passed on to the listener: handleParamInfoRequest sends 0 and
        // sendDownloadRequest sends 1.
        videoView?.sendMessage(root.toString(), MessageType.PAY_TYPE, PicMessageSendListener(this, kind))
    }

    suspend fun downloadAndSaveImage(url: String): Boolean = SaveGameImageContinuation(this, url).save()

    suspend fun requestShutdownInfo(request: ShutdownRequest, cid: String) {
        shutdownInfoCoroutine(this, request, cid)
    }

    suspend fun reportBossStart() {
        ShowBossTimeTask(this).run()
    }

    fun onBossGameStart() {
        // Touch is turned back on and the loading icon is removed.
        isTouchEnabled = true
        binding.loadingIcon.visibility = View.GONE
    }

    /** Leaves the game: the session is stopped and the screen closes. */
    fun exitGame() {
        // Closes without the end dialog.
        closeGame(false)
    }

    /**
     * Ends the session on this side. [showEnd] tells MainActivity to check the end-of-game
     * payment and show the end dialog.
     */
    fun closeGame(showEnd: Boolean) {
        // The flag makes later calls do nothing, for example a back-press confirm after a status
        // callback has already closed the game.
        if (gameClosed) return
        gameClosed = true
        // Removes every pending task, the coin refresher included.
        handler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        if (::bossFightTimeLayoutManager.isInitialized) bossFightTimeLayoutManager.hideBossFightTimeLayout()
        // The listener is cleared before release, so no player callbacks arrive during teardown.
        videoView?.setHmcpPlayerListener(null)
        videoView?.release()
        CloudPlayerManager.getInstance(this).videoView = null
        PcGameManager.isPlaying = false
        // The end event is posted only when showEnd is true and a cid is known.
        if (showEnd && !cloudPcId.isNullOrEmpty()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(app.event.CloseCloudComputerEvent(cloudPcId!!, false))
        }
        finish()
    }

    override fun onBackPressed() {
        // Back opens the exit confirmation instead of leaving at once.
        onMenuQuitGame()
    }

    override fun onResume() {
        super.onResume()
        videoView?.onResume()
    }

    override fun onPause() {
        // The video view is paused before the activity's own onPause.
        videoView?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        // Runs only when closeGame did not. The singleton is cleared only if it still holds this
        // screen's view, so a newer screen's view stays registered.
        if (!gameClosed) {
            videoView?.release()
            val playerManager = CloudPlayerManager.getInstance(this)
            if (playerManager.videoView === videoView) {
                playerManager.videoView = null
                PcGameManager.isPlaying = false
            }
        }
        // The menu popup is released whether or not the game was closed.
        MenuPopUtils.getInstance().releasePop()
        super.onDestroy()
    }

    // MenuClickListener: the in-game menu.
    override fun onMenuQuitGame() {
        // True is passed for a "COMPUTER" game. Confirming closes with the end dialog; cancelling
        // does nothing.
        DialogManager.showExitConfirm(this, gamePlay?.type == "COMPUTER", { closeGame(true) }) {}
    }

    override fun onMenuCloseDesk() {
        // Nothing happens without a cid.
        val cid = cloudPcId ?: return
        // A session already shut down is closed by the status check; a running one is left running.
        lifecycleScope.launch { requestShutdownInfo(ShutdownRequest(cid, cToken), cid); closeGame(false) }
    }

    override fun onMenuCopy(text: String?) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is used as both the clip label and the content.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }

    override fun onMenuDismiss() {
        isMenuShowing = false
        binding.menuIcon.visibility = View.VISIBLE
    }

    override fun toggleVirtualKey(b: Boolean) {
        // The flag is set before posting, so the posted action sees the new value; code 10 is used
        // when showing and 8 when hiding.
        inputHandler.isVirtualKeyVisible = b
        handler.post(GameActionRunnable2(this, if (b) 10 else 8))
    }

    override fun toggleVirtualMouse(b: Boolean) {
        videoView?.setVirtualDeviceType(if (b) com.privilin.hmcp.widgets.beans.VirtualOperateType.VIRTUAL_MOUSE else com.privilin.hmcp.widgets.beans.VirtualOperateType.NONE)
    }

    override fun toggleKeyboard(b: Boolean) {
        binding.keyboard.visibility = if (b) View.VISIBLE else View.GONE
        // The keyboard and its icon are always in opposite states.
        binding.keyboardIcon.visibility = if (b) View.GONE else View.VISIBLE
    }

    override fun toggleMouseMode(b: Boolean) {
        videoView?.setPCMouseMode(b)
    }

    override fun toggleShowNetwork(b: Boolean) {
        binding.menuNetworkLayout.visibility = if (b) View.VISIBLE else View.GONE
    }

    override fun toggleRecordAudio(b: Boolean) {
        // The switch is saved first. Turning it on changes the mute state only after the
        // microphone permission is granted; turning it off applies at once.
        SpHelper.getInstance("spInfo").putInt("sp_is_record_audio", if (b) 1 else 0)
        if (b) onPermissionResult(Manifest.permission.RECORD_AUDIO) { updateRecordAudio() } else updateRecordAudio()
    }

    override fun toggleBluetoothController(b: Boolean) {}

    override fun toggleVibrate(b: Boolean) {
        videoView?.virtualKeyVibrate = b
    }

    override fun playGuide() = HowUserGuideDialog(this).show()

    override fun feedBack() {
        val intent = android.content.Intent(this, FeedBackActivity::class.java)
        intent.putExtra("cid", cloudPcId)
        startActivity(intent)
    }

    override fun openPictureInPicture() {
        // Picture-in-picture needs API 26 or later; older devices do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPictureInPictureMode(android.app.PictureInPictureParams.Builder().build())
        }
    }

    override fun changeQuality(resolution: Resolution?) {
        // A null resolution is ignored; the id is sent as a string.
        resolution ?: return
        videoView?.onSwitchResolution(resolution.id.toString())
    }

    override fun changeKeepTime(keepTime: Long) {
        EventReporter.report(ReportEvent.A_STREAMING_MENU_KEEPTIME_CLICK)
    }

    override fun gamePadTest() {
        startActivity(android.content.Intent(this, GamepadTestActivity::class.java))
    }

    override fun openCloudAlbum() {
        showRightsDialog(this)
    }

    override fun changeScreenZoom(screenRate: Float) {
        binding.zoomLayout.zoomTo(screenRate, true)
    }

    override fun changeCursorRatio(cursorRatio: Float) {
        // This and the next two methods all set the same mouse sensitivity, so whichever runs last
        // decides it.
        videoView?.setMouseSensitivity(cursorRatio)
    }

    override fun changeCursorSensitivity(cursorSen: Float) {
        videoView?.setMouseSensitivity(cursorSen)
    }

    override fun changeModeSensitivity(fingerMcs: Float) {
        videoView?.setMouseSensitivity(fingerMcs)
    }

    override fun onKeyLayoutModeChanged(layoutMode: Int, changed: Boolean) {
        // The mode is stored in the player manager. Modes 2 and 1 post codes 9 and 10, and any
        // other mode posts 8.
        CloudPlayerManager.getInstance(this).layoutMode = layoutMode
        handler.post(GameActionRunnable2(this, when (layoutMode) { 2 -> 9; 1 -> 10; else -> 8 }))
        // Choosing the virtual key mode in the menu opens the key map picker.
        if (layoutMode == 1 && !changed) inputHandler.showVirtualKeySelectDialog()
    }

    override fun onInteractionModeChanged(interactionMode: Int) {}

    override fun onEditVirtualKey(groupEditable: Boolean) {
        EventReporter.report(ReportEvent.A_STREAMING_VIRTUAL_KEY_EDIT_GUIDE_CLICK)
        // Editing starts with the view's current virtual device type.
        videoView?.let { it.enterEditMode(it.virtualDeviceType) }
    }

    override fun onVirtulaKeyOpacityChanged(keyOpacity: Int) {}
}
