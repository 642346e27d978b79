package com.privilin.cloudpc.android.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.analytics.PushListener
import app.event.ClickCloudComputerEvent
import app.event.CloseCloudComputerEvent
import app.event.RoomEmptyEvent
import app.ui.binding.ActivityMainBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.CommonOneButtonDialog
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.dialog.DialogActionListener
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.QueueDialog
import com.privilin.cloudpc.android.dialog.TrialNoTimeDialog
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.GameEnd
import com.privilin.cloudpc.android.network.entity.GamePlay
import com.privilin.cloudpc.android.network.entity.GamePlayTrialConfig
import com.privilin.cloudpc.android.network.entity.Resolution
import com.privilin.cloudpc.android.network.entity.VerifyInfo
import com.privilin.cloudpc.android.network.request.ShutdownRequest
import com.privilin.cloudpc.android.ui.fragment.MainFragment
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.CloudPlayerManager
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.privilin.hmcp.HmcpManager
import com.tencent.gamematrix.gmcg.api.GmCgPlayAllocator
import com.tencent.gamematrix.gmcg.sdk.GmCgSdk
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main screen. It hosts the main fragment (bottom tabs) in its navigation host and is the
 * entry point of every play request: a clicked computer or game goes through clickToGamePlay,
 * startGamePlay and handlePlayRequest, and is handed to GameActivity (hmcp) or, after the Tencent
 * allocation, to GameGmcgActivity.
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {

    companion object {
        /** The main view model, shared with the screens opened from here. Null until created. */
        @JvmStatic
        var sharedViewModel: MainViewModel? = null

        @JvmStatic
        val mainViewModel: MainViewModel?
            get() = sharedViewModel

        @JvmStatic
        val pageModel: MainViewModel?
            get() = sharedViewModel

        fun showDefaultLoading(activity: MainActivity) {
            activity.showGlobalLoading("")
        }

        /** Shows the play failure dialog with the error code after the message. */
        fun showPlayError(activity: MainActivity, code: String, msg: String) {
            activity.hideGlobalLoading()
            activity.timeoutHandler.removeMessages(1)
            activity.stopPlay()
            DialogManager.showOneButtonDialog(
                activity.currentActivity,
                activity.getString(R.string.player_error_title),
                "$msg($code)"
            ) {}
        }

        /**
         * Ends a play session on the client: a touch-point reward pop attached to the result is
         * shown first, then the end dialog through [showEnd]; the url is empty, so the end dialog
         * (not the card-link screen) opens.
         */
        fun checkPlayEndPayment(gameEnd: GameEnd?, showEnd: (GameEnd?, String) -> Unit) {
            PcGameManager.isConnecting = false
            PcGameManager.isPlaying = false
            val activity = HmApp.getInstance().currentActivity
            val popInfo = gameEnd?.userTouchPointPopInfo
            val main = activity as? MainActivity
            if (popInfo != null && main != null && !main.isFinishing) {
                val dialog = if (popInfo.imageShowType == 0) {
                    com.privilin.cloudpc.android.dialog.PcYinLiuDialog(main, popInfo, gameEnd)
                } else {
                    com.privilin.cloudpc.android.dialog.PcYinLiuDialog1(main, popInfo, gameEnd)
                }
                val receive = RewardReceiveAction(popInfo, main, gameEnd)
                val reject = RewardRejectAction(popInfo, main, gameEnd)
                dialog.confirmListener = {
                    receive()
                    showEnd(gameEnd, "")
                }
                dialog.cancelListener = {
                    reject()
                    showEnd(gameEnd, "")
                }
                dialog.show()
                return
            }
            showEnd(gameEnd, "")
        }
    }

    lateinit var viewModel: MainViewModel
    lateinit var pcViewModel: PCViewModel
    lateinit var gamePlayBean: GamePlay
    var clickComputerBean: ClickComputerBean? = null
    var playAllocator: GmCgPlayAllocator? = null
    var queueDialog: QueueDialog? = null
    var verifyInfo: VerifyInfo? = null
    var skuName: String = ""
    var selectedResolution: Resolution? = null

    /** How long a play request may take before message 1 reports it as failed (ms). */
    var queueTimeoutMillis: Long = 60000L

    /** True once the version check has shown its dialog in this session. */
    var versionChecked = false
    var isPad = false
    val handler = Handler(Looper.getMainLooper())
    val timeoutHandler by lazy { MainHandler(this, Looper.getMainLooper()) }

    /** The resumed activity of the app, or this screen when none is known. */
    val currentActivity: Activity
        get() = HmApp.getInstance()?.currentActivity ?: this

    override fun createBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isPad = AppDeviceUtils.isPad
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        sharedViewModel = viewModel
        pcViewModel = ViewModelProvider(this)[PCViewModel::class.java]
        EventBus.getDefault().register(this)
        if (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) == null) {
            val host = NavHostFragment.create(R.navigation.main_navigation)
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
        viewModel.checkAppVersion.observe(this) { UpdateCheckCallback(this).invoke(it) }
        ConfigUtil2.fetchAllConfigs(lifecycleScope, MainConfigHandler(this))
        if (UserManager.getUserId() != -1L) {
            lifecycleScope.launch { checkToken(viewModel) }
            viewModel.getMyAsserts2()
            viewModel.getUserCoinInfo2()
        }
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /** Opens the tab named by "key_tab_index" and follows a deep link or a tapped push from the splash screen. */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        val tabIndex = intent.getIntExtra("key_tab_index", -1)
        if (tabIndex >= 0) {
            mainFragment()?.selectTab(tabIndex, intent.getIntExtra("key_home_tab_index", -1))
        }
        val deepLink = intent.getStringExtra("key_deeplink")
        if (!TextUtils.isEmpty(deepLink)) {
            intent.removeExtra("key_deeplink")
            NavigationUtils.openDeeplinkWithParams(this, deepLink, null, DeeplinkDoneLogger)
        }
        val push = intent.getStringExtra("TAG_PUSH")
        if (!TextUtils.isEmpty(push)) {
            intent.removeExtra("TAG_PUSH")
            // The running app's push handling (expiry, source tag, event), once this screen is the resumed one.
            lifecycleScope.launchWhenResumed { PushListener(application as HmApp).onNotificationClicked(push) }
        }
    }

    private fun mainFragment(): MainFragment? {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) ?: return null
        return host.childFragmentManager.fragments.firstOrNull { it is MainFragment } as MainFragment?
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        timeoutHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        playAllocator?.setPlayAllocatorListener(null)
        if (sharedViewModel === viewModel) sharedViewModel = null
        super.onDestroy()
    }

    fun showGlobalLoading(message: String?) {
        val activity = currentActivity
        if (activity is BaseActivity<*> && activity !== this) {
            activity.showLoading(message)
        } else {
            showLoading(message)
        }
    }

    fun hideGlobalLoading() {
        val activity = currentActivity
        if (activity is BaseActivity<*> && activity !== this) {
            activity.dismissLoading()
        }
        dismissLoading()
    }

    /** A team-play jump from H5 or a deep link, handed on sticky to the PC page (PCFragment.jumpTeam), which may still be stopped. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun jumpTeam(event: app.event.JumpPcFromSearchEvent) = EventBus.getDefault().postSticky(app.event.JumpTeamFromPcEvent(event.gameName, event.id))

    /** The password prompt of the locked room being joined from the room list. */
    var joinRoomDialog: com.privilin.cloudpc.android.dialog.JoinRoomDialog? = null

    /**
     * A room picked in the room list (RoomListFragment.joinRoom): a locked room asks for its password first, as the
     * world channel does; then the real-name check and PCViewModel.joinRoom, whose answer comes back as
     * JoinRoomSuccessEvent or JoinRoomErrorEvent (shown in the prompt, which stays open for another try).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun joinRoom(info: com.privilin.cloudpc.android.network.entity.RoomList) {
        if (!info.isPrivate) return ConfigUtil2.userVerifyCheck(PcVerifyCallback(this, info, ""))
        val dialog = com.privilin.cloudpc.android.dialog.JoinRoomDialog(currentActivity)
        dialog.listener = object : com.privilin.cloudpc.android.dialog.JoinRoomDialog.JoinRoomListener {
            override fun OnClickConfirm(password: String) = ConfigUtil2.userVerifyCheck(PcVerifyCallback(this@MainActivity, info, password))
            override fun OnClickCancel() { joinRoomDialog = null }
        }
        joinRoomDialog = dialog.also { it.show() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun joinRoomSuccess(event: app.event.JoinRoomSuccessEvent) { hideGlobalLoading(); joinRoomDialog?.dismiss(); joinRoomDialog = null; RoomActivity.start(this, event.id) }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun joinRoomError(event: app.event.JoinRoomErrorEvent) {
        hideGlobalLoading()
        val prompt = joinRoomDialog?.takeIf { it.isShowing } ?: return com.privilin.cloudpc.android.utils.ToastUtils2.show(event.errorMsg)
        prompt.errorView.text = event.errorMsg
        prompt.pwdInput.setBackgroundResource(R.drawable.bg_join_room_input_pwd_error)
    }

    /** The message page asks for its home info; the answer reaches it as MessageUnreadCountEvent. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun syncMessageHome(event: app.event.MessageHomeSyncEvent) {
        lifecycleScope.launch {
            val result = com.privilin.cloudpc.android.network.MessageHomeInfoSuspend(com.privilin.cloudpc.android.network.request.BaseRequest())
            if (result is com.privilin.cloudpc.android.network.entity.ApiResult.Success) EventBus.getDefault().post(app.event.MessageUnreadCountEvent(result.result))
        }
    }

    /** A computer or game was clicked somewhere in the app. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickItemPlay(event: ClickCloudComputerEvent) {
        if (UserManager.getUserId() == -1L) {
            LoginPhoneActivity.start(currentActivity, "", false, false, false)
            return
        }
        if (PcGameManager.isConnecting) return
        clickComputerBean = event.clickComputerBean
        PcGameManager.isConnecting = true
        showGlobalLoading("")
        lifecycleScope.launch { clickToGamePlay() }
    }

    /**
     * Called after the running state was checked: a running computer is entered again, anything
     * else starts a new play request.
     */
    fun handleComputerClick(isReEnter: Boolean, bean: ClickComputerBean?) {
        if (bean == null) {
            hideGlobalLoading()
            stopPlay()
            return
        }
        if (isReEnter) {
            lifecycleScope.launch { GameReconnectCoroutine(this@MainActivity).reconnect() }
        } else {
            startGamePlay(bean, false)
        }
    }

    fun startGamePlay(bean: ClickComputerBean, ignoreError: Boolean) {
        clickComputerBean = bean
        timeoutHandler.removeMessages(1)
        timeoutHandler.sendEmptyMessageDelayed(1, queueTimeoutMillis)
        lifecycleScope.launch { startGamePlayCoroutine(bean, ignoreError) }
    }

    /**
     * Hands an accepted play request over to its session: a Tencent partner game goes through the
     * GmCg login and allocation, any other game starts the hmcp session in GameActivity.
     */
    fun handlePlayRequest(gamePlay: GamePlay, isReconnect: Boolean) {
        gamePlayBean = gamePlay
        PcGameManager.pcId = gamePlay.cid ?: ""
        CloudPlayerManager.getInstance(this).gamePlay = gamePlay
        LogUtils.d("--handlePlayRequest reconnect=$isReconnect, cid=${gamePlay.cid}")
        if (gamePlay.thdPartnerInfo != null) {
            GmCgSdk.login(UserManager.getAccountId(), gamePlay.ctoken, GmCgLoginListener(GmCgAuthCallback(this)))
            return
        }
        val accessKeyId = gamePlay.accessKeyID ?: ""
        val channelId = gamePlay.channelId ?: ""
        SpHelper.getInstance("").putString("sp_bid", accessKeyId, true)
        SpHelper.getInstance("").putString("sp_channel_id", channelId, true)
        HmcpManager.getInstance().init(
            Bundle().apply { putString(HmcpManager.ACCESS_KEY_ID, accessKeyId); putString(HmcpManager.CHANNEL_ID, channelId) },
            this,
            InitCallbackListener({ startGameActivity(gamePlay) }, this) {
                hideGlobalLoading()
                timeoutHandler.removeMessages(1)
                stopPlay()
                showOneButtonDialog(currentActivity, getString(R.string.player_error_title), getString(R.string.client_confirm), null)
            }
        )
    }

    private fun startGameActivity(gamePlay: GamePlay) {
        hideGlobalLoading()
        timeoutHandler.removeMessages(1)
        val intent = Intent(this, GameActivity::class.java)
        intent.putExtra("KEY_GAME_PLAY", gamePlay)
        intent.putExtra("KEY_NAME", clickComputerBean?.title ?: "")
        intent.putExtra("KEY_CID", gamePlay.cid)
        intent.putExtra("KEY_PLAY_TYPE", gamePlay.type ?: "")
        intent.putExtra("KEY_PLAY_TYPE_ARRIVED", gamePlay.playType)
        intent.putExtra("KEY_TEAM_ROOM_ID", gamePlay.roomId ?: 0L)
        intent.putExtra("KEY_NEWS_LOGIC_GAMEID", clickComputerBean?.logicGameId)
        selectedResolution?.let { intent.putExtra("KEY_RESOLUTION", it as Parcelable) }
        PcGameManager.isPlaying = true
        startActivity(intent)
    }

    /** Ends the current play attempt on the client side (allocation, queue and player). */
    fun stopPlay() {
        PcGameManager.isConnecting = false
        playAllocator?.setPlayAllocatorListener(null)
        playAllocator?.stopAllocate(true)
        playAllocator = null
        queueDialog?.dismiss()
        queueDialog = null
        CloudPlayerManager.getInstance(this).exitQueueAndRelease()
    }

    /** Shuts the session [cid] down on the server; [toast] is shown at the bottom when not empty. */
    fun exitGame(cid: String, toast: String) {
        showGlobalLoading("")
        lifecycleScope.launch { shutdownCoroutine(0L, this@MainActivity, cid, toast) }
    }

    /** Instance form of the companion's checkPlayEndPayment. */
    fun checkPlayEndPayment(gameEnd: GameEnd?, showEnd: (GameEnd?, String) -> Unit) {
        Companion.checkPlayEndPayment(gameEnd, showEnd)
    }

    /** A one-button dialog over [activity]; [action] runs on the button when given. */
    fun showOneButtonDialog(activity: Activity, title: String, buttonText: String, action: (() -> Unit)?) {
        if (activity.isFinishing || activity.isDestroyed) return
        DialogManager.dismissAll()
        val builder = CommonOneButtonDialog.Builder(activity)
        builder.title = title
        builder.buttonText = buttonText
        if (action != null) builder.confirmListener = DialogActionListener(action, 0)
        builder.build().show()
    }

    /** The trial time of the game is used up: offers to buy it when the config names a SKU. */
    fun showTrialNoTimeDialog(config: GamePlayTrialConfig?, activity: MainActivity) {
        if (config == null) return
        val dialog = TrialNoTimeDialog(activity.currentActivity, config)
        dialog.confirmListener = GamePlayTrialAction(config, activity)
        dialog.show()
    }

    /** A close request for a running computer: asks first when needed, then shuts it down. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeCloudComputer(event: CloseCloudComputerEvent) {
        if (!event.needDialogSure) {
            closeComputer(event)
            return
        }
        val builder = CommonDialog.Builder(currentActivity)
        if (PcGameManager.bossList != null && event.isBossCancel) {
            // A running boss fight: the right button plays on, the left one ends the fight.
            val listener = BossPlayingDialogListener(this, event)
            builder.title = getString(R.string.boss_gameing_close_title)
            builder.message = getString(R.string.boss_gameing_close_msg)
            builder.rightText = getString(R.string.boss_gameing_close_cancel)
            builder.leftText = getString(R.string.boss_gameing_close__btn)
            builder.rightListener = BaseDialog.DismissListener { listener.onConfirmButtonClicked() }
            builder.leftListener = BaseDialog.BaseDialogDismissListener { listener.onCancelButtonClicked() }
        } else {
            builder.title = getString(R.string.exit_game_confirm_title)
            builder.message = getString(
                if (event.isComputer) R.string.exit_computer_confirm_desc else R.string.exit_game_confirm_desc
            )
            builder.rightText = getString(R.string.client_confirm)
            builder.leftText = getString(R.string.cancel)
            builder.rightListener = BaseDialog.DismissListener { closeComputer(event) }
        }
        builder.build().show()
    }

    private fun closeComputer(event: CloseCloudComputerEvent) {
        showGlobalLoading("")
        if (event.needInfo) {
            lifecycleScope.launch {
                shutdownInfoCoroutine(ShutdownRequest(event.cid), event.cid, event.isComputer)
            }
        } else {
            exitGame(event.cid, "")
        }
    }

    /** The boss fight of session event.cid is over: its computer is shut down. */
    fun handleBossFightEnd(event: CloseCloudComputerEvent) {
        PcGameManager.bossList = null
        closeComputer(event)
    }

    /** The queue of a room emptied: the queue dialog closes and play stops. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun endQueue(event: RoomEmptyEvent) {
        hideGlobalLoading()
        timeoutHandler.removeMessages(1)
        stopPlay()
    }
}
