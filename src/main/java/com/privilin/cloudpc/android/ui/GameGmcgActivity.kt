/*
 * Runs a cloud game stream. onCreate reads the launch extras and a device description, taken from
 * the intent or else from shared preferences, and init then builds a GmCgPlaySession that renders
 * into flGame, attaches four listeners and starts play. The status listener drives the screen: on
 * loading finished it shows the game, arms the anti-addiction timer and starts the coin poll. The
 * perf listener colours the latency and loss overlay. The DC-event listener starts a login
 * launcher on request and exits when the app is no longer on top. The coin poll is a chain of
 * GameEndEvent posts on mainHandler that reschedules itself every 60 s while in the foreground,
 * and closeGame/stopAndExit tear the session down at most once.
 */
package com.privilin.cloudpc.android.ui

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.PcGameLoadingDialog
import com.privilin.cloudpc.android.manager.UserStateManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.AntiAddiction
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CoinInfo
import com.privilin.cloudpc.android.network.entity.GamePlay
import com.privilin.cloudpc.android.network.entity.HmConfig
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.Resolution
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.utils.LiveLinkCfgUtils
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.PcGameViewHolder
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.VideoHelper
import com.privilin.cloudpc.android.widget.EggStateManager
import com.privilin.cloudpc.android.widget.MenuClickListener
import com.privilin.cloudpc.android.widget.MenuGmcgPopUtils
import com.privilin.cloudpc.mobile.R
import com.tencent.gamematrix.gmcg.api.GmCgAuthRefreshListener
import com.tencent.gamematrix.gmcg.api.GmCgCallBack
import com.tencent.gamematrix.gmcg.api.GmCgError
import com.tencent.gamematrix.gmcg.api.GmCgGameLauncher
import com.tencent.gamematrix.gmcg.api.GmCgGameLauncherListener
import com.tencent.gamematrix.gmcg.api.GmCgLiveLinkParamsRefreshListener
import com.tencent.gamematrix.gmcg.api.GmCgPlayDcEventListener
import com.tencent.gamematrix.gmcg.api.GmCgPlayPerfListener
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatus
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatusListener
import com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo
import com.tencent.gamematrix.gmcg.api.model.GmCgGameLauncherCfg
import com.tencent.gamematrix.gmcg.api.model.GmCgGameLauncherResult
import com.tencent.gamematrix.gmcg.api.model.GmCgGameShareInfo
import com.tencent.gamematrix.gmcg.api.model.GmCgLiveLinkLoginCfg
import com.tencent.gamematrix.gmcg.api.model.GmCgLivelinkLoginState
import com.tencent.gamematrix.gmcg.api.model.GmCgPlayPerfInfo
import com.tencent.gamematrix.gmcg.api.model.GmCgSessionCfg
import com.tencent.gamematrix.gmcg.sdk.GmCgPlaySession
import com.tencent.gamematrix.gmcg.sdk.GmCgSdk
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent

import app.ui.binding.ActivityGameGmcgBinding
import app.event.CoinInfoEvent
import app.event.CloseCloudComputerEvent
import app.event.GameEndEvent
import app.event.UpdateCoinInfoEvent
import app.event.UserVerifySuccessEvent

import java.io.File

import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.android.utils.ClipboardUtil
import com.privilin.cloudpc.android.utils.FormatUtils

/**
 * Implements MenuClickListener so the pop-up opened from ivMenu can call back into the game. Only
 * feedBack, onMenuQuitGame, onMenuCopy and onMenuDismiss do anything here; the other callbacks
 * have empty bodies.
 */
class GameGmcgActivity : BaseActivity<ActivityGameGmcgBinding>(), MenuClickListener {
    val TAG = "GameGmcgActivity"
    val tag: String
        get() = TAG
    /**
     * Request code passed to requestPermissions for RECORD_AUDIO. onRequestPermissionsResult
     * checks it before switching voice on.
     */
    private val recordAudioRequestCode = 2001
    /**
     * Wall-clock time of the first rendered frame, or 0 until StatusFirstFramedRendered arrives.
     * The menu pop-up, the egg timer and the one-minute grace check in showRemainTimeNotEnough all
     * measure play time from it.
     */
    internal var firstFrameTime: Long = 0L
    private var eggStateManager: EggStateManager? = null
    /**
     * Pending delayed pointer tasks. captureMouse cancels both before posting a new one, so only
     * the most recent capture state is applied.
     */
    private var releasePointerTask: Runnable? = null
    private var requestPointerTask: Runnable? = null
    private var lastFrameTime: Long = 0L
    /**
     * Created once by getMenuRunnable and reused, so removeCallbacks cancels the same instance
     * that was posted.
     */
    private var menuRunnable: Runnable? = null

    // 菜单按钮连点/拖动的间隔记录（GameGmcgClickListener、GameGmcgDragListener 使用）
    internal var mClickDoubleInterval: Long = 0L
    internal var mLastClickTime: Long = 0L
    internal var dragDelay: Long = 0L
    internal var lastDragTime: Long = 0L
    /**
     * Set by closeGame and never cleared, so the close sequence cannot run a second time.
     */
    private var isClosing: Boolean = false
    /**
     * Login token read in onCreate and copied into every LiveLink login config, both for the first
     * login and for refreshes.
     */
    private var userToken: String? = null
    /**
     * Created only when the session asks for a login, so it stays null for games that never
     * request one; onResume therefore uses a safe call.
     */
    private var gameLauncher: GmCgGameLauncher? = null
    private var deviceInfo: GmCgDeviceInfo? = null
    /**
     * The stream session. It is built in init and released and set back to null in stopAndExit.
     * The key, touch and motion handlers fall back to the default Activity behaviour while it is
     * null.
     */
    var playSession: GmCgPlaySession? = null
    /**
     * Last pointer-capture state reported by the system. Capture ends when the window loses focus,
     * so onWindowFocusChanged reapplies this value when focus returns.
     */
    private var pointerCaptured: Boolean = false
    /**
     * Channel type from the last login request. Value 1 is treated as WeChat and any other value
     * as QQ.
     */
    var loginChannel: Int = 0

    //网络时延信息
    private var latencyView: TextView? = null
    private var lossView: TextView? = null

    /**
     * Parcelable read from KEY_GAME_PLAY. Its thdPartnerInfo.config supplies the game id used in
     * every report and the LiveLink game and activity ids.
     */
    var gamePlay: GamePlay? = null
    /**
     * Built from the KEY_CID long, so a missing extra gives the string "0", never null or empty.
     */
    var cloudId: String? = null
    /**
     * Taken via copy() from hmConfig when loading finishes. showAntiAddictionTip increments its
     * repeatCount on every tip.
     */
    private var antiAddiction: AntiAddiction? = null

    /**
     * Besides being read for the remaining-time banner, each successful poll also pushes this to
     * MainActivity's view model and posts it as a CoinInfoEvent.
     */
    lateinit var coinInfo: CoinInfo

    /**
     * Listens to the launcher started from onGmCgPlayDcEventLoginRequest. A launch error reports
     * and then closes the game, a success logs into LiveLink, and mini-program jumps are routed to
     * QQ or WeChat.
     */
    private val gameLauncherListener = object : GmCgGameLauncherListener {
        override fun onGameLauncherError(error: GmCgError) {
            LogUtils.d(TAG, "onGameLauncherError ${error.errorCode},${error.errorMsg}")
            val extra = mutableMapOf<String, String>()
            extra["errorCode"] = error.errorCode.toString()
            val errorMsg = error.errorMsg
            if (errorMsg != null) {
                extra["errorMsg"] = errorMsg
            }
            // Report fields keep every key: a missing cid becomes "" and a null game id becomes
            // the text "null", because toString is called on the nullable value.
            extra["cid"] = cloudId ?: ""
            extra["playPlatform"] = "txPioneer"
            extra["tx_game_id"] =
                gamePlay?.thdPartnerInfo?.config?.gameId.toString()
            extra["gameName"] = PcGameManager.gameId.toString()
            EventReporter.reportWithParams(ReportEvent.TX_GAME_PLAY_FAILED, extra)

            // The dialog's single button calls closeGame, which stops the session, finishes the
            // Activity and posts CloseCloudComputerEvent.
            DialogManager.showOneButtonDialog(
                this@GameGmcgActivity,
                StringUtils.getString(R.string.player_error_title, null),
                error.errorMsg.toString()
            ) {
                closeGame()
            }
        }

        // LiveLink login needs both the per-game config and the account-wide LLK config. If either
        // is null, the success result is ignored and no login is attempted.
        override fun onGameLauncherSuccess(result: GmCgGameLauncherResult?) {
            val config = gamePlay?.thdPartnerInfo?.config
            val llkConfig = UserManager.INSTANCE.hmConfig.tencentPioneerLLKConfig
            if (config != null && llkConfig != null) {
                LogUtils.d(
                    TAG,
                    "--onGameLauncherSuccess thdPartnerInfo == $config\uff0c $llkConfig"
                )
                // The login outcome is only logged; neither callback changes any state or retries.
                playSession!!.loginLiveLink(
                    LiveLinkCfgUtils.createLoginCfg(
                        llkConfig.liveLinkPlatId,
                        config.liveLinkGameId,
                        config.liveLinkActId,
                        userToken,
                        llkConfig.liveLinkSecKey,
                        llkConfig.liveLinkSigKey
                    ),
                    object : GmCgCallBack<GmCgLivelinkLoginState> {
                        override fun onSuccess(state: GmCgLivelinkLoginState?) {
                            LogUtils.d(TAG, "loginLiveLink onSuccess $state")
                        }

                        override fun onFail(error: GmCgError?) {
                            LogUtils.d(TAG, "loginLiveLink onFail ${error?.errorMsg}")
                        }
                    }
                )
            }
        }

        override fun onJumpToMiniProgram(
            type: Int,
            userName: String?,
            miniprogramType: Int,
            path: String?
        ) {
            LogUtils.d(TAG, "onJumpToMiniProgram: $type,$userName,$path")
            // Type 2 opens a QQ mini app and any other type opens a WeChat mini program. For QQ,
            // miniprogramType 0 maps to "release", 1 to "test" and anything else to "preview";
            // WeChat receives the raw number unchanged.
            if (type == 2) {
                Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", this@GameGmcgActivity)
                    .startMiniApp(
                        this@GameGmcgActivity, userName, path,
                        when (miniprogramType) {
                            0 -> "release"
                            1 -> "test"
                            else -> "preview"
                        }
                    )
            } else {
                // A new WeChat API instance is created and registered on every jump; nothing is
                // kept between jumps.
                val api = WXAPIFactory.createWXAPI(this@GameGmcgActivity, "WECHAT_APP_ID_PLACEHOLDER")
                api.registerApp("WECHAT_APP_ID_PLACEHOLDER")
                val req = WXLaunchMiniProgram.Req()
                req.userName = userName
                req.path = path
                req.miniprogramType = miniprogramType
                api.sendReq(req)
            }
        }
    }

    /**
     * Called by the launcher when LiveLink credentials need renewing, and builds the same config
     * as the first login. If either config is missing, the callback is never answered.
     */
    private val liveLinkRefreshListener = object : GmCgLiveLinkParamsRefreshListener {
        override fun refreshLiveLinkLoginCfg(cgLiveLinkLoginCfgListener: GmCgCallBack<GmCgLiveLinkLoginCfg>) {
            val config = gamePlay?.thdPartnerInfo?.config
            val llkConfig = UserManager.INSTANCE.hmConfig.tencentPioneerLLKConfig
            if (config != null && llkConfig != null) {
                LogUtils.d(
                    TAG,
                    "--refreshLiveLinkLoginCfg thdPartnerInfo == $config\uff0c $llkConfig"
                )
                cgLiveLinkLoginCfgListener.onSuccess(
                    LiveLinkCfgUtils.createLoginCfg(
                        llkConfig.liveLinkPlatId,
                        config.liveLinkGameId,
                        config.liveLinkActId,
                        userToken,
                        llkConfig.liveLinkSecKey,
                        llkConfig.liveLinkSigKey
                    )
                )
            }
        }
    }

    /**
     * Main-thread handler that owns the coin-poll tick, the anti-addiction timers and the banner
     * hide delay. onDestroy clears all of its queued messages at once.
     */
    private val mainHandler =
        Handler(Looper.getMainLooper())

    /**
     * Master switch for the coin poll and the low-time banner. When false, a GameEndEvent only
     * cancels the queued tick and showRemainTimeNotEnough returns at once.
     */
    private val coinPollEnabled: Boolean = true

    /**
     * Cleared in onPause and onStop and set again in onResume. A poll tick that arrives while it
     * is false pauses the chain instead of fetching.
     */
    private var isForeground: Boolean = true

    /**
     * Set when a tick was dropped in the background, so onResume knows to restart the chain
     * immediately rather than wait for an event.
     */
    private var coinPollPaused: Boolean = false

    // 触发一次金币/剩余时长查询
    private val coinRefreshTask = Runnable {
        EventBus.getDefault().post(GameEndEvent(1))
    }

    /**
     * Only the exact value "VERTICAL" makes EggStateManager's orientation flag true; an empty or
     * any other value counts as false.
     */
    private var screenSetup = ""
    /**
     * A non-empty value shows the underage banner when loading finishes and reports its display.
     */
    private var underageTip = ""
    private val videoHelper: VideoHelper

    /**
     * Runs in the constructor, before onCreate, so videoHelper can be a val; onCreate later
     * changes only its isComputer flag.
     */
    init {
        val viewHolder =
            PcGameViewHolder.create(this)
        videoHelper = VideoHelper(
            this,
            viewHolder.videoView
        )
    }

    /**
     * Milliseconds already played before this Activity opened, from KEY_RUNNING_MILLISECONDS. -1
     * means none, and the egg timer then counts from the first frame only.
     */
    internal var runningMillis = -1L
    /**
     * Starts as "X86_GAME" but onCreate always replaces it with the extra, or "COMPUTER" when the
     * extra is missing. feedBack adds update_cid only for X86_GAME or ARM_GAME.
     */
    private var playType = "X86_GAME"

    /**
     * Drives the screen from session state. The first frame arms the menu auto-dock and reports,
     * loading finished reveals the game and starts the timers, errors choose between a banner and
     * a closing dialog, and progress fills the loading bar.
     */
    private val playStatusListener = object : GmCgPlayStatusListener {
        override fun onGmCgPlayStatusUpdate(playStatus: GmCgPlayStatus, extra: Any?) {
            LogUtils.d("--GMCG GameGmcgActivity onGmCgPlayStatusUpdate == $playStatus")
            when (playStatus) {
                // Starts the menu auto-dock. After 3 s without a drag, the button snaps to the
                // nearer edge at half opacity; every drag restores full opacity and restarts the 3
                // s delay on the same runnable.
                GmCgPlayStatus.StatusFirstFramedRendered -> {
                    firstFrameTime = System.currentTimeMillis()
                    val runnable = getMenuRunnable()
                    LogUtils.d("runMenu = $runnable ")
                    mBinding.root.setDragListener {
                        mBinding.ivMenu.removeCallbacks(runnable)
                        mBinding.ivMenu.alpha = 1f
                        mBinding.ivMenu.postDelayed(runnable, 3000L)
                    }
                    mBinding.ivMenu.postDelayed(runnable, 3000L)
                    lastFrameTime = System.currentTimeMillis()
                    val reportExtra =
                        mutableMapOf<String, String>()
                    reportExtra["cid"] = cloudId ?: ""
                    reportExtra["playPlatform"] = "txPioneer"
                    reportExtra["tx_game_id"] =
                        gamePlay?.thdPartnerInfo?.config?.gameId.toString()
                    reportExtra["gameName"] = PcGameManager.gameId.toString()
                    EventReporter.reportWithParams(ReportEvent.TX_GAME_FIRST_FRAME, reportExtra)
                }

                // Hides the loading bar and text and shows flGame, the view the session renders
                // into.
                GmCgPlayStatus.StatusLoadingFinished -> {
                    mBinding.pbLoading.setProgress(100)
                    mBinding.tvProgress.text = "100%"
                    mBinding.tvProgress.visibility = View.GONE
                    mBinding.pbLoading.visibility = View.GONE

                    mBinding.flGame.visibility = View.VISIBLE
                    // 网络相关初始设置
                    latencyView = mBinding.tvLatency
                    lossView = mBinding.tvLoss
                    // The preference defaults to 1, so the network overlay is shown unless the
                    // stored value is something other than 1.
                    val isShowNetworkInfo =
                        SpHelper.getInstance("spInfo").prefs.getInt(
                            "sp_is_show_network",
                            1
                        ) == 1
                    if (isShowNetworkInfo) {
                        mBinding.llNetwork.visibility = View.VISIBLE
                    } else {
                        mBinding.llNetwork.visibility = View.GONE
                    }
                    //游戏退出
                    mBinding.ivQuit.setOnClickListener {
                        onMenuQuitGame()
                    }
                    //防沉迷提示
                    if (TextUtils.isEmpty(underageTip)) {
                        mBinding.llUnderageTip.visibility = View.GONE
                    } else {
                        UserStateManager.instance.refresh()
                        mBinding.llUnderageTip.visibility = View.VISIBLE
                        mBinding.tvUnderageTip.text = underageTip
                        val reportExtra =
                            mutableMapOf<String, String>()
                        reportExtra["cid"] = cloudId ?: ""
                        reportExtra["playPlatform"] = "txPioneer"
                        reportExtra["tx_game_id"] =
                            gamePlay?.thdPartnerInfo?.config?.gameId.toString()
                        reportExtra["gameName"] = PcGameManager.gameId.toString()
                        EventReporter.reportWithParams(ReportEvent.A_STREAMING_CERTIFY_POP_EX, reportExtra)

                        mBinding.tvCertify.setOnClickListener {
                            LogUtils.d(TAG, "underage tip click, $reportExtra")
                        }
                    }

                    // 初始化防沉迷
                    val hmConfig: HmConfig? = UserManager.INSTANCE.hmConfig
                    // When hmConfig is null, antiAddiction keeps its earlier value, which is null
                    // on the first load.
                    if (hmConfig != null) {
                        antiAddiction = hmConfig.AntiAddiction?.copy()
                        LogUtils.d(TAG, "initAntiAddictionConfig(), antiAddictionConfig = $antiAddiction")
                    }
                    val addiction = antiAddiction
                    // repeatCount starts at 1 so the first tip reports one interval of play. With
                    // tipMinutes 30, the first tip fires after 30 * 60 * 1000 = 1800000 ms and
                    // reports 30 minutes. A tipMinutes of 0 or less schedules nothing.
                    if (addiction != null && addiction.enabled && addiction.tipMinutes > 0) {
                        addiction.repeatCount = 1
                        mainHandler.postDelayed(
                            { showAntiAddictionTip() },
                            addiction.tipMinutes * 60 * 1000L
                        )
                    }

                    // The egg manager is created unless isReconnect and isContinuePlay are both
                    // true, and never replaced once it exists. Its elapsed time is now minus
                    // firstFrameTime, plus runningMillis when given: a first frame 2000 ms ago
                    // with runningMillis 600000 gives 602000.
                    if (!PcGameManager.isReconnect || !PcGameManager.isContinuePlay) {
                        eggStateManager = eggStateManager ?: EggStateManager(
                            this@GameGmcgActivity, mBinding.root,
                            "VERTICAL" == screenSetup,
                            if (runningMillis == -1L) {
                                System.currentTimeMillis() - firstFrameTime
                            } else {
                                System.currentTimeMillis() - firstFrameTime + runningMillis
                            },
                            gamePlay?.cloudComputerId ?: ""
                        )
                    }

                    // Starts the coin-poll chain. Removing first keeps at most one tick queued,
                    // even when loading finished is reported again.
                    mainHandler.removeCallbacks(coinRefreshTask)
                    mainHandler.postDelayed(coinRefreshTask, 0L)
                }

                else -> {}
            }
        }

        override fun onGmCgPlayError(gmCgError: GmCgError) {
            LogUtils.d("--GMCG GameGmcgActivity onGmCgPlayError == ${gmCgError.errorCode}, ${gmCgError.errorMsg}")
            // Branches on the enum ordinal, not the error code. Ordinals 0 and 20 are ignored, 13
            // and 6 show the low-time banner from the last coin info, and every other error
            // reports and ends the game through a dialog.
            when (gmCgError.ordinal) {
                0, 20 -> {
                }

                // No dialog is shown for these. If no coin poll has succeeded yet, nothing visible
                // happens.
                13, 6 -> {
                    // coinInfo is lateinit and is only assigned by a successful coin poll, so it
                    // is read only once it has been initialized.
                    if (this@GameGmcgActivity::coinInfo.isInitialized) {
                        coinInfo.remainPlayTime?.let {
                            showRemainTimeNotEnough(it)
                        }
                    }
                }

                else -> {
                    // Reported with the same fields and event as a launcher failure; the dialog's
                    // button closes the game.
                    val extra = mutableMapOf<String, String>()
                    extra["errorCode"] = gmCgError.errorCode.toString()
                    val errorMsg = gmCgError.errorMsg
                    if (errorMsg != null) {
                        extra["errorMsg"] = errorMsg
                    }
                    extra["cid"] = cloudId ?: ""
                    extra["playPlatform"] = "txPioneer"
                    extra["tx_game_id"] =
                        gamePlay?.thdPartnerInfo?.config?.gameId.toString()
                    extra["gameName"] = PcGameManager.gameId.toString()
                    EventReporter.reportWithParams(ReportEvent.TX_GAME_PLAY_FAILED, extra)

                    DialogManager.showOneButtonDialog(
                        this@GameGmcgActivity,
                        StringUtils.getString(R.string.player_error_title, null),
                        gmCgError.errorMsg.toString()
                    ) {
                        closeGame()
                    }
                }
            }
        }

        // Progress is shown as a bare number. The percent sign appears only in the "100%" set when
        // loading finishes.
        override fun onGmCgPlayLoadingProgressUpdate(
            playStatus: GmCgPlayStatus?,
            progress: Int,
            extra: Boolean
        ) {

            mBinding.pbLoading.setProgress(progress)
            mBinding.tvProgress.text = "$progress"
        }

        // Turning voice on first needs RECORD_AUDIO. If the permission is missing, it is requested
        // and onRequestPermissionsResult switches voice on after a grant. Turning voice off needs
        // no permission.
        override fun onGmCgPlayEventVoiceSwitched(isOn: Boolean) {
            if (isOn) {
                if (ContextCompat.checkSelfPermission(
                        this@GameGmcgActivity, Manifest.permission.RECORD_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this@GameGmcgActivity,
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        recordAudioRequestCode
                    )
                } else {
                    playSession?.switchOnVoice(isOn)
                }
            } else {
                playSession?.switchOnVoice(isOn)
            }
        }

        // The session decides when the cursor is captured; captureMouse applies that decision
        // after a 50 ms delay.
        override fun onGmCgPlayMouseCursorCapture(capture: Boolean) {
            captureMouse(capture)
        }

        // The cursor image is only logged; no custom pointer icon is applied to any view.
        override fun onGmCgPlayMouseCursorIcon(
            base64Img: String?,
            width: Float,
            height: Float,
            hotSpotX: Float,
            hotSpotY: Float
        ) {
            LogUtils.d("--GMCG setCustomPointerIcon width:${width}height:${height}hotSpotX:${hotSpotX}hotSpotY:${hotSpotY}base64Img:$base64Img")
        }
    }
    /**
     * Re-reads the overlay preference on every perf update, so a change to sp_is_show_network
     * takes effect on the next update without a restart.
     */
    private val playPerfListener = object : GmCgPlayPerfListener {
        override fun onGmCgPlayPerfUpdate(playPerfInfo: GmCgPlayPerfInfo) {
            val isShowNetworkInfo =
                SpHelper.getInstance("spInfo").prefs.getInt(
                    "sp_is_show_network",
                    1
                ) == 1
            if (isShowNetworkInfo) {
                mBinding.llNetwork.visibility = View.VISIBLE
            } else {
                mBinding.llNetwork.visibility = View.GONE
            }
            if (isShowNetworkInfo) {
                //时延
                latencyView?.apply {
                    // Colour thresholds on pVideoRtt: up to 60 is green, above 60 up to 120 is
                    // yellow, above 120 is red. For example, 85 shows yellow.
                    val latency = playPerfInfo.pVideoRtt
                    if (latency <= 60) {
                        setTextColor(ColorUtils.getColor(R.color.color_07C160))
                    } else if (latency > 60 && latency <= 120) {
                        setTextColor(ColorUtils.getColor(R.color.color_FFC300))
                    } else {
                        setTextColor(ColorUtils.getColor(R.color.color_FA5151))
                    }
                    this.text = StringUtils.getString(R.string.info_latency, latency)
                }
                //丢包率
                lossView?.apply {
                    // Negative counters are treated as 0, so the denominator is never smaller than
                    // the lost count and the ratio stays between 0 and 1.
                    val videoLostPackets =
                        if (playPerfInfo.pVideoPacketsLost < 0) {
                            0
                        } else {
                            playPerfInfo.pVideoPacketsLost
                        }
                    // The denominator is lost plus received, which covers all packets seen.
                    val videoPackets =
                        videoLostPackets + if (playPerfInfo.pVideoPacketsReceived < 0) {
                            0L
                        } else {
                            playPerfInfo.pVideoPacketsReceived
                        }

                    // The ratio is rounded to four decimals of a fraction, which means two
                    // decimals of a percent. For example, 3 lost and 197 received gives
                    // 3/200 = 0.015, displayed as "1.50%". The result is clamped to 0..1.
                    val videoLostRate =
                        if (videoPackets > 0) {
                            (Math.round((videoLostPackets.toFloat() / videoPackets) * 10000) / 10000f).coerceIn(
                                0f,
                                1f
                            )
                        } else {
                            // With no packets counted yet, loss shows as 0% and no division
                            // happens.
                            0f
                        }
                    // videoLostRate is a fraction, so it is compared in percent: 0.5f here means 0.5 %.
                    val lossPercent = videoLostRate * 100
                    // Loss of up to 0.5% is green, above 0.5% up to 1% is yellow, and anything
                    // higher is red; the 1.50% from the example above shows red.
                    if (lossPercent <= 0.5f) {
                        setTextColor(ColorUtils.getColor(R.color.color_07C160))
                    } else if (lossPercent > 0.5f && lossPercent <= 1.toFloat()) {
                        setTextColor(ColorUtils.getColor(R.color.color_FFC300))
                    } else {
                        setTextColor(ColorUtils.getColor(R.color.color_FA5151))
                    }
                    // String.format without a locale uses the device default, so some locales show
                    // a comma as the decimal separator.
                    val loss = String.format("%.2f%%", videoLostRate * 100)
                    this.text = StringUtils.getString(R.string.string_placeholder, loss)
                }
            }
        }
    }
    /**
     * Handles events from the cloud side: a login request starts a GmCgGameLauncher, APP_NOT_TOP
     * ends play, and share info is only logged.
     */
    private val playDcEventListener = object : GmCgPlayDcEventListener {
        override fun onGmCgPlayDcEventLoginRequest(channelType: Int) {
            loginChannel = channelType
            // typeText is used only for the log line; the report uses "wx" or "qq" below.
            val typeText = if (channelType == 1) {
                "wechat "
            } else {
                "qq"
            }
            LogUtils.d(TAG, "now need to login $typeText")
            val extra = mutableMapOf<String, String>()
            extra["cid"] = cloudId ?: ""
            extra["playPlatform"] = "txPioneer"
            extra["tx_game_id"] =
                gamePlay?.thdPartnerInfo?.config?.gameId.toString()
            extra["gameName"] = PcGameManager.gameId.toString()
            extra["type"] = if (channelType == 1) {
                "wx"
            } else {
                "qq"
            }
            EventReporter.reportWithParams(ReportEvent.TX_GAME_LOGIN, extra)


            // A new launcher replaces any earlier one on every login request. Channel 1 is passed
            // through and any other value becomes 2. The icon field receives PcGameManager.pcName
            // and the name field receives PcGameManager.gameId.
            gameLauncher = GmCgSdk.createGameLauncher(
                GmCgGameLauncherCfg.Builder()
                    .setGameId(gamePlay?.thdPartnerInfo?.config?.gameId)
                    .setGameIcon(PcGameManager.pcName)
                    .setGameName(PcGameManager.gameId)
                    .setChannelType(
                        if (channelType == 1) {
                            1
                        } else {
                            2
                        }
                    )
                    .build()
            )
            // Both listeners are attached before startGameLauncher, so callbacks from the start of
            // the launch reach them.
            gameLauncher!!.setGameLauncherListener(gameLauncherListener)
            gameLauncher!!.setLiveLinkParamsRefreshListener(liveLinkRefreshListener)
            gameLauncher!!.startGameLauncher()
        }

        override fun onGmCgPlayDcEventLoginResult(result: String?, code: Int, success: Boolean) {}

        // Ignored once the session has been released, so a late event after stopAndExit does not
        // run teardown again.
        override fun onGmCgPlayDcEventAppStatus(event: String?) {
            if (playSession == null) return
            if ("APP_NOT_TOP" == event) {
                stopAndExit()
            }
        }

        // After the default handling, share info is logged and nothing else happens.
        override fun onGmCgPlayDcEventShareInfoEvent(type: Int, shareInfo: GmCgGameShareInfo?) {
            super.onGmCgPlayDcEventShareInfoEvent(type, shareInfo)
            shareInfo?.let { info ->
                LogUtils.d(
                    TAG,
                    "now need to share type: $type, shareInfo: ${info.shareMessage}"
                )
            }
        }
    }

    /**
     * Authorization flags are only logged; no state changes.
     */
    private val authRefreshListener = object : GmCgAuthRefreshListener {
        override fun onGmCgPlayDcEventAuthorization(authFlag: Int) {
            LogUtils.d("onGmCgPlayDcEventAuthorization,authFlag:$authFlag")
        }
    }

    /**
     * Opens feedback with the cloud id. For the X86_GAME and ARM_GAME play types, the same id is
     * also sent as update_cid.
     */
    override fun feedBack() {
        val intent = Intent(this, FeedBackActivity::class.java)
        intent.putExtra("cid", this@GameGmcgActivity.cloudId)
        if (TextUtils.equals(playType, "X86_GAME") || TextUtils.equals(
                playType,
                "ARM_GAME"
            )
        ) {
            intent.putExtra(
                "update_cid",
                this@GameGmcgActivity.cloudId
            )
        }
        startActivity(intent)
    }

    /**
     * Shows the menu button again, then asks for confirmation. Confirming closes the game first
     * and reports TX_GAME_STOPPED afterwards; cancelling does nothing.
     */
    override fun onMenuQuitGame() {
        mBinding.ivMenu.visibility = View.VISIBLE
        DialogManager.showExitConfirm(
            this,
            false,
            {
                closeGame()
                EventReporter.reportWithParams(
                    ReportEvent.TX_GAME_STOPPED,
                    mutableMapOf<String, String>().apply {
                        this["cid"] = cloudId ?: ""
                        this["playPlatform"] = "txPioneer"
                        this["tx_game_id"] =
                            gamePlay?.thdPartnerInfo?.config?.gameId.toString()
                        this["gameName"] = PcGameManager.gameId.toString()
                    }
                )
            },
            {})
    }

    /**
     * This and the following menu callbacks have empty bodies, so the matching menu items have no
     * effect in this Activity.
     */
    override fun toggleShowNetwork(isShow: Boolean) {}

    override fun playGuide() {}

    override fun gamePadTest() {}

    override fun openCloudAlbum() {}

    /**
     * Copies the given text, which may be null, and always confirms with a toast.
     */
    override fun onMenuCopy(playback: String?) {
        ClipboardUtil.copyToClipboard(this, playback)
        ToastUtils2.show(
            StringUtils.getString(
                R.string.client_toast_clipboard,
                null
            )
        )
    }

    override fun openPictureInPicture() {}

    override fun onEditVirtualKey(opacity: Boolean) {}

    override fun onMenuCloseDesk() {}

    /**
     * Shows the menu button again after the ivMenu click handler in init hid it.
     */
    override fun onMenuDismiss() {
        mBinding.ivMenu.visibility = View.VISIBLE
    }

    override fun toggleMouseMode(isShow: Boolean) {}
    override fun changeQuality(freshQuality: Resolution) {}

    override fun changeCursorSensitivity(process: Float) {}

    override fun changeModeSensitivity(process: Float) {}

    override fun changeScreenZoom(process: Float) {}

    override fun changeCursorRatio(ratio: Float) {}
    override fun onVirtulaKeyOpacityChanged(opacity: Int) {}

    override fun toggleKeyboard(isVisible: Boolean) {}
    override fun toggleVibrate(isOpen: Boolean) {}
    override fun toggleVirtualMouse(isVisiable: Boolean) {}

    override fun toggleBluetoothController(isOpen: Boolean) {}

    override fun toggleRecordAudio(isOpen: Boolean) {}
    override fun changeKeepTime(time: Long) {}

    override fun onInteractionModeChanged(mode: Int) {}

    override fun onKeyLayoutModeChanged(mode: Int, fromUser: Boolean) {}

    override fun toggleVirtualKey(isVisible: Boolean) {}

    /**
     * Events from the mouse source are returned as unhandled here. Other generic motion goes to
     * the session, or to the default handler when there is no session.
     */
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        LogUtils.d(TAG, "[capture] onGenericMotionEvent of Activity" + event)
        // 鼠标事件不在此处理
        if (event.source == InputDevice.SOURCE_MOUSE) {
            return false
        }
        return playSession?.onGenericMotionEvent(event) ?: super.onGenericMotionEvent(event)
    }

    override fun createBinding(): ActivityGameGmcgBinding = ActivityGameGmcgBinding.inflate(layoutInflater)

    /**
     * Makes the window immersive full screen. From P it lays out into the display cutout, from R
     * it draws behind the system bars, and from S it hides both bars with swipe-to-reveal. Older
     * versions use only the legacy systemUiVisibility flags.
     */
    override fun initStatusBar() {
        val window = window ?: return

        val decorView = window.decorView
        //隐藏虚拟按键 //实现全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
            window.attributes = lp
            // The R+ calls are wrapped in a try, so an exception only prints a trace and the
            // legacy flags below are still applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    window.setDecorFitsSystemWindows(false)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        window.navigationBarColor = Color.TRANSPARENT
                        window.statusBarColor = Color.TRANSPARENT
                        val controller = window.insetsController
                        if (controller != null) {
                            controller.hide(WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars())
                            controller.systemBarsBehavior =
                                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // On P and above the legacy flags are also set, alongside the insets controller.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)

            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)

            // On Q and above the cutout mode is changed from the earlier ALWAYS to SHORT_EDGES,
            // and system-window insets are consumed so views get no bar padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                decorView.setOnApplyWindowInsetsListener { _, insets ->
                    insets.consumeSystemWindowInsets()
                }
            }
        } else {
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)

            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        }

        // Whenever fullscreen or hidden navigation drops out, for example after the user swipes
        // the bars in, the flags are set again. P and above restore the full sticky set; older
        // versions restore only the two hide flags.
        decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 || (visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                val uiOptions: Int

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    uiOptions =
                        (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)
                } else {
                    uiOptions =
                        (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                }
                decorView.systemUiVisibility = uiOptions
            }
        }
        //常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * lockOrientation and insetsEnabled are assigned before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        lockOrientation = false
        insetsEnabled = false
        super.onCreate(savedInstanceState)
        //游戏bid
        intent.getStringExtra("KEY_BID")!!
        //游戏名称
        intent.getStringExtra("KEY_NAME")
        //游戏token
        intent.getStringExtra("KEY_CTOKEN")!!
        // Like the bid and token above, these extras are required: each is read with !!, so a
        // missing one throws during onCreate.
        intent.getStringExtra("KEY_CHANNEL")!!
        intent.getStringExtra("KEY_APP_CHANNEL")!!
        intent.getStringExtra("KEY_GAME_PKG_NAME")!!

        intent.getLongExtra("KEY_PLAY_TIME", 0L)
        runningMillis = intent.getLongExtra("KEY_RUNNING_MILLISECONDS", -1L)
        // A missing KEY_PLAY_TYPE becomes "COMPUTER", which also sets videoHelper.isComputer to
        // true.
        playType = intent.getStringExtra("KEY_PLAY_TYPE") ?: "COMPUTER"
        intent.getIntExtra("KEY_PLAY_TYPE_ARRIVED", -1)
        videoHelper.isComputer = playType == "COMPUTER"
        intent.getStringExtra("KEY_USER_STATUS")!!
        cloudId = intent.getLongExtra("KEY_CID", 0L).toString()
        gamePlay = intent.getParcelableExtra("KEY_GAME_PLAY")
        screenSetup =
            intent.getStringExtra("KEY_SCREEN_SETUP") ?: ""
        intent.getLongExtra("KEY_TEAM_ROOM_ID", 0L)
        underageTip = intent.getStringExtra("KEY_UNDERAGE_TIP") ?: ""
        intent.getLongExtra("KEY_NEWS_LOGIC_GAMEID", 0L)
        LogUtils.e("GameStartExtraInfo = $cloudId")
        //横屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        // Device info comes from the KEY_DEVICE_INFO JSON, or else from the DEVICEINFO preference.
        // Empty or unparsable JSON leaves it null, and a null device finishes the Activity before
        // any session exists.
        val deviceInfoStr = intent.getStringExtra("KEY_DEVICE_INFO")
        if (!TextUtils.isEmpty(deviceInfoStr)) {
            try {
                deviceInfo = Gson().fromJson(deviceInfoStr, GmCgDeviceInfo::class.java)
            } catch (e: Exception) {
                LogUtils.e(TAG, "Failed to parse device info: ${e.message}")
                deviceInfo = null
            }
        } else {
            // 从SP拿
            val spString = SpHelper.getInstance("").prefs.getString("DEVICEINFO", "")
            if (!TextUtils.isEmpty(spString)) {
                try {
                    deviceInfo =
                        Gson().fromJson(spString, GmCgDeviceInfo::class.java)
                } catch (e: Exception) {
                    LogUtils.e(TAG, "Failed to parse device info from SP: ${e.message}")
                    deviceInfo = null
                }
            } else {
                deviceInfo = null
            }

        }
        // 获取userToken
        userToken = UserManager.getToken()

        // 检查deviceInfo是否为空，为空则记录错误日志并结束Activity
        if (deviceInfo == null) {
            LogUtils.e(TAG, "mDeviceInfo is null, cannot initialize play session")
            finish()
            return
        }
        init()
    }

    /**
     * Must run only after deviceInfo is set. It builds the session, registers EventBus, wires the
     * menu and all input paths, and shows the loading dialog. The session gets a fresh
     * dump_<millis> directory under the external files dir, which is created when absent.
     */
    fun init() {
        val device = deviceInfo!!
        val dumpPath = getExternalFilesDir(null).toString() + File.separator + "dump_" + System.currentTimeMillis()
        val dumpDir = File(dumpPath)
        if (!dumpDir.exists()) {
            dumpDir.mkdirs()
        }
        // The RTC dump size is 512 * 1024 * 1024 = 536870912 bytes, and flGame is the view the
        // session draws into.
        playSession = GmCgSdk.createPlaySessionFromDevice(
            this,
            device,
            GmCgSessionCfg.Builder()
                .setFeatSwitchForLocalImeInput(2)
                .enableKeepSession(true)
                .forceMediaLabDecoder(true)
                .enableRtcLog(false)
                .setRtcLoggingSeverity(0)
                .setRtcDumpPath(dumpPath).useMultiResolutionBitrate(false).setUseShiftCtrlToOpenPcGameInput(true).setRtcDumpSize(512 * 1024 * 1024)
                .setShowOverlayManager(true)
                .setGameScreenOrientation(2) // 设置游戏横屏
                .useV2CloudGameLogin(true)
                .build(),
            mBinding.flGame // 传入渲染视图
        )
        // 4. 设置播放状态监听器
        playSession!!.setPlayPerfListener(playPerfListener)
        // All four listeners are attached before startPlay, so the first status, perf and event
        // callbacks reach them.
        playSession!!.setPlayDcEventListener(playDcEventListener)
        playSession!!.setAuthRefreshListener(authRefreshListener)
        playSession!!.setPlayStatusListener(playStatusListener)
        // 5. 开始播放
        playSession!!.startPlay()
        // 7. 页面生命周期：页面开始
        playSession!!.onPageStart()

        // EventBus is registered only once init runs, so the coin and verify subscribers are live
        // only while a session exists.
        EventBus.getDefault().register(this)
        // Tapping hides the button while the pop-up is open; onMenuDismiss and onMenuQuitGame show
        // it again.
        mBinding.ivMenu.setOnClickListener {
            mBinding.ivMenu.visibility = View.GONE
            MenuGmcgPopUtils.getInstance().showPop(this@GameGmcgActivity, cloudId ?: "", firstFrameTime, runningMillis, this@GameGmcgActivity)
        }
        PcGameManager.isPlaying = true
        LogUtils.d(
            TAG,
            "PcGameManager  playType = $playType , id  = ${PcGameManager.pcId} , gameName = ${PcGameManager.gameId} , gameType = ${PcGameManager.pollCount} , gameIcon = ${PcGameManager.pcName}, isReconnect = ${PcGameManager.isReconnect}, isPlay = ${PcGameManager.isPlaying}, loadingTime = ${PcGameManager.lastSyncTime}, DEFAULT_LOADING_TIME = 3000"
        )
        // 设置默认3s loading时间
        val loadingDuration =
            PcGameManager.lastSyncTime?.takeIf { it > 0 } ?: 3000L
        // The dialog is given lastSyncTime only when it is positive; null, 0 or a negative value
        // gives 3000 ms.
        PcGameLoadingDialog(
            this,
            playType,
            PcGameManager.pollCount,
            PcGameManager.pcName,
            loadingDuration,
            gamePlay?.coinRuleShow
        ).show()

        // On O and above, captured pointer events are logged by action name and passed to the
        // session. They arrive only after requestPointerCapture in captureMouse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBinding.root.setOnCapturedPointerListener { _, event ->
                val actionName = when (val action = event.action) {
                    MotionEvent.ACTION_DOWN -> "ACTION_DOWN"
                    MotionEvent.ACTION_UP -> "ACTION_UP"
                    MotionEvent.ACTION_MOVE -> "ACTION_MOVE"
                    MotionEvent.ACTION_BUTTON_PRESS -> "ACTION_BUTTON_PRESS"
                    MotionEvent.ACTION_BUTTON_RELEASE -> "ACTION_BUTTON_RELEASE"
                    else -> "action$action"
                }
                LogUtils.d(TAG, "onCapturedPointer: $actionName,x0 = ${event.x},y0 = ${event.y}")
                playSession!!.onCapturedPointer(event)
            }
        }
        // flGame forwards generic motion and the root forwards touches to the session, and both
        // return false when there is no session.
        mBinding.flGame.setOnGenericMotionListener { _, event ->
            playSession?.onGenericMotionEvent(event) ?: false
        }
        mBinding.root.setOnTouchListener { _, event ->
            playSession?.onTouchEvent(event) ?: false
        }
    }

    /**
     * The session is told the page is gone but is not released here; stopAndExit is the path that
     * releases it. Dropping every handler message stops timers from touching views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        playSession?.also {
            it.onPageDestroy()
            it.showPlayExtraInfoOverlay(true)
        }
        MenuGmcgPopUtils.getInstance().releasePop()
        MenuGmcgPopUtils.getInstance().dismissPop()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The dock task moves the button to whichever edge is nearer its centre. On a 2000 px root
     * with a 100 px button at x 1200, the centre 1250 is past 1000, so x becomes 1900. The views
     * are captured on the first call and later calls return the same runnable.
     */
    internal fun getMenuRunnable(): Runnable {
        val btnMenu = mBinding.ivMenu
        val dragLayout = mBinding.root
        if (menuRunnable == null) {
            // 菜单按钮贴边并半透明
            menuRunnable = Runnable {
                btnMenu.x = if (btnMenu.x + btnMenu.width / 2f < dragLayout.width / 2f) {
                    0f
                } else {
                    (dragLayout.width - btnMenu.width).toFloat()
                }
                btnMenu.alpha = 0.5f
            }
        }
        return menuRunnable!!
    }

    /**
     * Resumes the launcher, and if a tick was dropped in the background, restarts the coin poll at
     * once instead of waiting 60 s.
     */
    override fun onResume() {
        super.onResume()
        isForeground = true
        gameLauncher?.onActivityResume()
        if (coinPollPaused) {
            coinPollPaused = false
            mainHandler.removeCallbacks(coinRefreshTask)
            mainHandler.postDelayed(coinRefreshTask, 0L)
        }
    }

    /**
     * Stores the system's capture state so the focus handler can restore it.
     */
    override fun onPointerCaptureChanged(hasCapture: Boolean) {
        super.onPointerCaptureChanged(hasCapture)
        pointerCaptured = hasCapture
    }

    /**
     * Only focus gains act; a focus loss leaves the stored state in place for the next gain.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            captureMouse(pointerCaptured)
        }
    }

    /**
     * Voice is switched on only after a grant for the voice request code. A denial leaves it off
     * without any message.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == recordAudioRequestCode && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            playSession?.switchOnVoice(true)
        }
    }

    override fun onStart() {
        super.onStart()

    }

    /**
     * Either pause or stop marks the Activity as in the background, so the next tick pauses the
     * poll.
     */
    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    override fun onStop() {
        super.onStop()
        isForeground = false
    }

    /**
     * Keys go to the session and its result is returned. The default handling, including Back,
     * runs only when no session exists.
     */
    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        LogUtils.d(TAG, "onKeyDown: $keyCode, isLongPress =  ${event.isLongPress}")
        return playSession?.onKeyDown(keyCode, event) ?: super.onKeyDown(keyCode, event)
    }

    public override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        LogUtils.d(TAG, "onKeyUp: $keyCode")
        return playSession?.onKeyUp(keyCode, event) ?: super.onKeyUp(keyCode, event)
    }

    /**
     * Long presses are only logged and left to the default handling.
     */
    public override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        LogUtils.d(TAG, "onKeyLongPress: $keyCode")
        return super.onKeyLongPress(keyCode, event)
    }


    public override fun onTouchEvent(event: MotionEvent): Boolean {
        LogUtils.d(TAG, "[capture] onTouchEvent: $event")
        return playSession?.onTouchEvent(event) ?: super.onTouchEvent(event)
    }

    /**
     * Both directions cancel any pending request or release task and post the new one 50 ms later,
     * so rapid toggles settle on the last state. Capturing first makes the root focusable and
     * focused, because pointer capture applies to a focused view.
     */
    private fun captureMouse(pointerCaptured: Boolean) {
        LogUtils.d(TAG, "[capture]onTouchEvent of mFlGame: $pointerCaptured")
        if (pointerCaptured) {
            mBinding.root.isFocusableInTouchMode = true
            mBinding.root.isFocusable = true
            mBinding.root.requestFocus()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (releasePointerTask != null) {
                    // 移除pointer相关的延迟任务
                    mBinding.root.removeCallbacks(releasePointerTask)
                }
                if (requestPointerTask != null) {
                    mBinding.root.removeCallbacks(requestPointerTask)
                }
                requestPointerTask = Runnable {
                    LogUtils.d(TAG, "captureMouse::requestPointerCapture() delayed")
                    mBinding.root.requestPointerCapture()
                }
                mBinding.root.postDelayed(requestPointerTask, 50L)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (releasePointerTask != null) {
                mBinding.root.removeCallbacks(releasePointerTask)
            }
            if (requestPointerTask != null) {
                mBinding.root.removeCallbacks(requestPointerTask)
            }
            releasePointerTask = Runnable {
                LogUtils.d(TAG, "captureMouse::releasePointerCapture()")
                mBinding.root.releasePointerCapture()
            }
            mBinding.root.postDelayed(releasePointerTask, 50L)
        }
    }

    /**
     * Stops playback, detaches all four listeners so no callback arrives during teardown, releases
     * the session, clears the field and finishes. A second call finds playSession null and only
     * calls finish.
     */
    private fun stopAndExit() {
        // 同时彻底停止播放会话
        playSession?.let {
            playSession?.stopPlay()
            playSession!!.onPageDestroy()
            playSession!!.setPlayPerfListener(null)
            playSession!!.setPlayDcEventListener(null)
            playSession!!.setAuthRefreshListener(null)
            playSession!!.setPlayStatusListener(null)
        }
        playSession?.releasePlay()
        playSession = null
        finish()
    }

    /**
     * Hides the underage banner once verification succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun verifySuccess(info: UserVerifySuccessEvent) {
        mBinding.llUnderageTip.visibility = View.GONE
    }


    /**
     * Each tip shows the time played as repeatCount * tipMinutes and then increments repeatCount;
     * with tipMinutes 30, the tips show the formatted 30, 60 and 90 minutes. ${playHour} in
     * tipContent is replaced, the banner hides after toastSeconds, and the tip reschedules itself
     * only while repeat and enabled hold.
     */
    fun showAntiAddictionTip() {
        if (antiAddiction == null || TextUtils.isEmpty(antiAddiction!!.tipContent)) {
            return
        }
        val playHour =
            FormatUtils.formatMinutesDuration(antiAddiction!!.repeatCount * antiAddiction!!.tipMinutes)
        antiAddiction!!.repeatCount = antiAddiction!!.repeatCount + 1
        mBinding.llAntiAddiction.visibility = View.VISIBLE
        mBinding.tvAntiAddiction.text =
            antiAddiction!!.tipContent?.replace("\${playHour}", playHour.toString())
        mainHandler.postDelayed({
            mBinding.llAntiAddiction.visibility = View.GONE
        }, (antiAddiction!!.toastSeconds * 1000L))
        if (antiAddiction!!.repeat && antiAddiction!!.enabled && antiAddiction!!.tipMinutes > 0) {
            mainHandler.postDelayed(
                { showAntiAddictionTip() },
                (antiAddiction!!.tipMinutes * 60 * 1000L)
            )
        }
    }

    /**
     * A request from elsewhere for a coin update restarts the chain 200 ms later and replaces any
     * queued tick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserCoinInfo(info: UpdateCoinInfoEvent) {
        LogUtils.d(TAG, "getUserCoinInfo:: receive updateUserCoinInfo event")
        mainHandler.removeCallbacks(coinRefreshTask)
        mainHandler.postDelayed(coinRefreshTask, 200L)
    }

    /**
     * Each foreground tick fetches coin info and queues the next tick 60 s out before handling the
     * result, so failures and null responses keep polling. Remaining time at or below 300000 ms
     * shows the banner, and at or below 60000 ms the queued tick is cancelled, which ends the
     * chain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUserCoinInfo(event: GameEndEvent) {
        if (coinPollEnabled) {
            val type = event.type
            // Type 3 ends the chain; a poll arriving in the background pauses it until onResume.
            // The queued tick is removed and none is re-posted here.
            if (type != 3 && isForeground) {
                lifecycleScope.launch {
                    val result = repository.getUserCoin(CommonRequest())
                    mainHandler.removeCallbacks(coinRefreshTask)
                    mainHandler.postDelayed(coinRefreshTask, 60000L)
                    when (result) {
                        is ApiResult.Success -> {
                            val response = result.result
                            LogUtils.d(
                                TAG,
                                "--api game getUserCoinInfo() Result == $response"
                            )
                            if (response == null) {
                                return@launch
                            }
                            coinInfo = response
                            MainActivity.mainViewModel?.coinInfoData?.setValue(coinInfo)
                            EventBus.getDefault().post(CoinInfoEvent(coinInfo))
                            // For example, 240000 ms shows 4 minutes and keeps polling, while
                            // 45000 ms shows 1 minute and stops. A null remainPlayTime passes the
                            // first check as 0 and the second as 1, so polling stops and no banner
                            // is shown.
                            if ((coinInfo.remainPlayTime ?: 0L) <= 300000L) {
                                if ((coinInfo.remainPlayTime ?: 1L) <= 60000L) {
                                    mainHandler.removeCallbacks(coinRefreshTask)
                                }
                                coinInfo.remainPlayTime?.let { time ->
                                    showRemainTimeNotEnough(time)
                                }
                            } else {
                                // Above five minutes the banner is hidden, so a top-up clears it
                                // on the next tick.
                                mBinding.llRemainTime.visibility = View.GONE
                                if (type == 1 && coinInfo.coinRuleHint != null) {
                                    val toastMillis = coinInfo.coinRuleHint?.millionSeconds
                                    if (toastMillis != null && toastMillis > 0) {
                                    }
                                }
                            }
                        }

                        is ApiResult.Failure -> {
                            LogUtils.d(TAG, "--api game getUserCoinInfo() Failure == $result , ")
                        }
                    }
                }
                return
            }
            LogUtils.d(
                TAG,
                "--api game getUserCoinInfo() game end"
            )
            // Type 3 clears the paused flag so onResume does not restart the chain; any other type
            // arriving in the background sets it.
            coinPollPaused = type != 3
            mainHandler.removeCallbacks(coinRefreshTask)
            return
        }
        mainHandler.removeCallbacks(coinRefreshTask)
    }

    fun closeGame() {
        // Error dialogs, the quit dialog and the launcher all call this. isClosing ensures that
        // stopAndExit and CloseCloudComputerEvent happen at most once.
        synchronized(this) {
            LogUtils.d("closeGame $isClosing")
            if (!this.isClosing) {
                this.isClosing = true
                // 停止游戏
                DialogManager.dismissAll()
                stopAndExit()
                // The close event is posted only for a non-empty id; after onCreate, cloudId is at
                // least "0".
                if (!TextUtils.isEmpty(cloudId)) {
                    EventBus.getDefault().post(CloseCloudComputerEvent(cloudId!!, false))
                }
            }
        }
    }

    /**
     * Minutes are rounded down with a floor of 1: 299999 ms shows 4 and 59999 ms shows 1. Each
     * time the banner is shown, A_STREAMING_ONLY5MINS_EX is reported again.
     */
    private fun showRemainTimeNotEnough(remainPlayTime: Long) {
        if (!coinPollEnabled) return
        // Exactly 0 ms within 60000 ms of the first frame skips the banner and queues a fresh tick
        // 60 s out, so the value is checked again before anything is shown.
        if (remainPlayTime == 0L && (System.currentTimeMillis() - firstFrameTime) < 60000L) {
            mainHandler.removeCallbacks(coinRefreshTask)
            mainHandler.postDelayed(coinRefreshTask, 60000L)
        } else {
            val minute = (remainPlayTime / 60000).toInt()

            mBinding.llRemainTime.visibility = View.VISIBLE

            mBinding.tvRemainTime.text = Html.fromHtml(
                StringUtils.getString(R.string.remain_time_not_enough, (if (minute < 1) 1 else minute))
            )
            // Both buttons only hide the banner; the next qualifying tick or error shows it again.
            mBinding.ivRemainClose.setOnClickListener {
                mBinding.llRemainTime.visibility = View.GONE
            }
            mBinding.tvRemainConfirm.setOnClickListener {
                mBinding.llRemainTime.visibility = View.GONE
            }
            val ecoParam = mutableMapOf<String, String>()
            ecoParam["cid"] = cloudId ?: ""
            ecoParam["playPlatform"] = "txPioneer"
            ecoParam["tx_game_id"] =
                gamePlay?.thdPartnerInfo?.config?.gameId.toString()
            ecoParam["gameName"] = PcGameManager.gameId.toString()
            EventReporter.reportWithParams(ReportEvent.A_STREAMING_ONLY5MINS_EX, ecoParam)
        }
    }
}
