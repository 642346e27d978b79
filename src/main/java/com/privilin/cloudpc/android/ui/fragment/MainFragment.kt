package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.event.ClickCloudComputerEvent
import app.event.CloseCloudComputerEvent
import app.event.MainPageSelectedEvent
import app.event.RunningOrShutdownGameEvent
import app.ui.binding.MainFragmentBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.CoinsExpireMsgDialog
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.FirstChargeDialog
import com.privilin.cloudpc.android.dialog.GeneralNoticeDialog
import com.privilin.cloudpc.android.dialog.MemberSignDialog
import com.privilin.cloudpc.android.dialog.NoMemberSignDialog
import com.privilin.cloudpc.android.dialog.SignDayDialog
import com.privilin.cloudpc.android.network.ApiDataRepository
import com.privilin.cloudpc.android.dialog.NewUserRewardDialog
import com.privilin.cloudpc.android.dialog.ProtocolUpdateRemindDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.AgreementNeedReconfirmResult
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.IMEventInfo
import com.privilin.cloudpc.android.network.entity.MasterClickStart
import com.privilin.cloudpc.android.network.entity.PopupConfigDetail
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.RoomDetailInfo
import com.privilin.cloudpc.android.network.request.AgreementConfirmRequest
import com.privilin.cloudpc.android.network.request.BaseRequest
import com.privilin.cloudpc.android.network.request.CheckAppVersionRequest
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.network.request.MemberRequest
import com.privilin.cloudpc.android.ui.GetUserRoomCoroutine
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.manager.IMManager
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.ui.PCViewModel
import com.privilin.cloudpc.android.ui.signDayInfoCoroutine
import com.privilin.cloudpc.android.ui.adapter.HomePagerAdapter
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.TabConfigUtils
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.event.AppInfo
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main screen: the bottom tabs over the pager of home, PC, computer, message, member and mine
 * pages (HomePagerAdapter), the running-computer and room bars, the bottom gift banner, the float
 * icon and the start-up popup queue (agreement reconfirm, then the configured popups in order,
 * among them the version update, then the sign-in popup, then the coin expiry notice).
 */
class MainFragment : BaseFragment() {

    companion object {
        /** Position of the page the main pager shows. */
        @JvmStatic
        var pageSelectPos = 0

        /** Popup types of PopupConfigDetail.type handled by startNextPopTask. */
        const val POP_TYPE_NOTICE = 1
        const val POP_TYPE_VERSION = 2
        const val POP_TYPE_FIRST_CHARGE = 3
        const val POP_TYPE_NEW_USER = 4

        private const val SP_SHOW_POP = "sp_main_pop_shown_"

        /** Shows the popup at popShowIndex (posted by MainBottomGiftRunnable). */
        @JvmStatic
        fun runGeneralDialogTask(fragment: MainFragment) {
            if (!fragment.isAdded) return
            val detail = fragment.popDetaiList.getOrNull(fragment.popShowIndex)
            if (detail == null) {
                when (fragment.popShowIndex - fragment.popDetaiList.size) {
                    0 -> fragment.showSignPop()
                    1 -> fragment.showCoinsExpirePop()
                }
                return
            }
            fragment.showPop(detail)
        }

        /** The enter button of the running-computer bar: enters the running computer again. */
        @JvmStatic
        fun onNavigationViewClick(fragment: MainFragment, view: View) {
            val running = PcGameManager.runningComputer
            if (running.cid.isEmpty()) return
            val bean = ClickComputerBean(
                running.id,
                running.name,
                running.type,
                playType = running.playType,
                pullArchiveUid = running.pullArchiveUid,
            )
            EventBus.getDefault().post(ClickCloudComputerEvent(bean))
        }

        /** The close button of the running-computer bar: asks to shut the computer down. */
        @JvmStatic
        fun onNavigationViewClickWithFragment(fragment: MainFragment, view: View) {
            val running = PcGameManager.runningComputer
            if (running.cid.isEmpty()) return
            EventBus.getDefault().post(
                CloseCloudComputerEvent(running.cid, true, true, running.type == "COMPUTER")
            )
        }

        /** The join button of the room bar: enters the game the room master started. */
        @JvmStatic
        fun onNavigationButtonClick(fragment: MainFragment, view: View) {
            fragment.getJoinerInfo()
        }

        /** A click on the running-computer bar itself only keeps it from reaching the pages. */
        @JvmStatic
        fun onNavigationItemClick(view: View) {
            LogUtils.d("MainFragment", "onNavigationItemClick ${view.id}")
        }

        /** Fills the bottom tab at [position] with its title. */
        @JvmStatic
        fun onNavigationTabSelected(fragment: MainFragment, tab: TabLayout.Tab, position: Int) {
            val titles = fragment.tabTitles()
            val custom = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.item_home_tab, null)
            custom.findViewById<TextView>(R.id.tv_tab_text)?.text = titles.getOrNull(position) ?: ""
            tab.customView = custom
            tab.view.isLongClickable = false
        }

        /** The user accepted the changed agreements: the acceptance is sent, then the queue goes on. */
        @JvmStatic
        fun confirmAgreement(fragment: MainFragment, result: AgreementNeedReconfirmResult) {
            fragment.lifecycleScope.launch {
                val res = fragment.mRepository.confirmAgreement(
                    AgreementConfirmRequest(result.privacy?.id, result.userAgreement?.id)
                )
                if (res is ApiResult.Failure) {
                    LogUtils.d(DialogHelper.failureToString(res, StringBuilder("--api confirmAgreement() Failure == "), " , "))
                }
                startNextPopIfAdded(fragment)
            }
        }

        @JvmStatic
        fun runStartNextPopTask(fragment: MainFragment) {
            fragment.startNextPopTask()
        }

        @JvmStatic
        fun startNextPopIfAdded(fragment: MainFragment) {
            if (fragment.isAdded) fragment.startNextPopTask()
        }

        /** A mandatory update was refused: the app closes. */
        @JvmStatic
        fun exitApp() {
            ActivityUtils.finishAllActivities()
            System.exit(0)
        }
    }

    /** Draws text in a given typeface; used for the highlighted words of the gift banner. */
    class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
        override fun updateDrawState(tp: TextPaint) {
            tp.typeface = typeface
        }

        override fun updateMeasureState(tp: TextPaint) {
            tp.typeface = typeface
        }
    }

    lateinit var mBinding: MainFragmentBinding
    lateinit var pcViewModel: PCViewModel
    private var mainViewModel: MainViewModel? = null

    /** True when the bottom gift banner has something to show. */
    var hasGiftData = false
    private var giftClosedThisSession = false

    /** The configured start-up popups, shown one after another from popShowIndex. */
    var popDetaiList: List<PopupConfigDetail> = emptyList()
    var popShowIndex = -1

    /** The same-screen room the user is in, if any. */
    val userCurrentRoom: RoomDetailInfo?
        get() = pcViewModel.roomDetail.value

    override fun isViewpage2() = false
    override fun enableLazyLoad() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = MainFragmentBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun initView() {
        pcViewModel = ViewModelProvider(requireActivity())[PCViewModel::class.java]
        mainViewModel = MainActivity.sharedViewModel
        mBinding.viewPager.isUserInputEnabled = false
        mBinding.viewPager.offscreenPageLimit = 1
        mBinding.viewPager.adapter = HomePagerAdapter(this)
        TabConfigUtils(mBinding.bottomTabs, mBinding.viewPager, MainDialogListener(this, 0)).attach()
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pageSelectPos = position
                EventBus.getDefault().post(MainPageSelectedEvent(position))
            }
        })
        mBinding.btnEnter.setOnClickListener(MainClickListener(this, 1))
        mBinding.btnClose.setOnClickListener(MainClickListener(this, 2))
        mBinding.roomJoin.setOnClickListener(MainClickListener(this, 3))
        mBinding.llRunningDevice.setOnClickListener(MainFragmentClickListener())
        mBinding.ivClose.setOnClickListener(MainClickListener(this, 0))
        mainViewModel?.runningComputer?.observe(viewLifecycleOwner) { running ->
            PcGameManager.runningComputer = running ?: com.privilin.cloudpc.android.network.entity.RunningComputer()
            showRunningComputer()
        }
        pcViewModel.roomDetail.observe(viewLifecycleOwner) { showRoom(it) }
        EventBus.getDefault().register(this)
        val tabIndex = requireActivity().intent.getIntExtra("key_tab_index", -1)
        if (tabIndex >= 0) selectTab(tabIndex, requireActivity().intent.getIntExtra("key_home_tab_index", -1))
    }

    override fun initData() {
        if (UserManager.getUserId() != -1L) {
            lifecycleScope.launch { GetUserRoomCoroutine(pcViewModel).run() }
            lifecycleScope.launch {
                val gift = mRepository.listMemberGroups(MemberRequest("FLOAT_BAR_DOWN"))
                BottomGiftHandler(this@MainFragment).invoke((gift as? ApiResult.Success)?.result)
                val icon = mRepository.listMemberGroups(MemberRequest("FLOAT_ICON"))
                FloatIconConfigHandler(this@MainFragment).invoke((icon as? ApiResult.Success)?.result)
            }
        }
        lifecycleScope.launch { startPopQueue() }
        lifecycleScope.launch {
            val collector = com.privilin.cloudpc.android.network.entity.IMEventCollector(this@MainFragment)
            IMManager.getInstance().eventFlow.collect { collector.emit(it as? IMEventInfo) }
        }
    }

    /** The main screen is shown or back (a game left by exit desk): the running bar asks for the running computers. */
    override fun onResume() {
        super.onResume()
        if (UserManager.getUserId() != -1L) getRunningComputer()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** A session was shut down: the running bar asks for the running computers again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRunningOrShutdownGame(event: RunningOrShutdownGameEvent) {
        getRunningComputer()
    }

    /** Shows page [index] of the pager; [homeTabIndex] is passed on to the home page. */
    fun selectTab(index: Int, homeTabIndex: Int) {
        if (!::mBinding.isInitialized) return
        val count = mBinding.viewPager.adapter?.itemCount ?: 0
        if (index in 0 until count) mBinding.viewPager.setCurrentItem(index, false)
        // 10, 11 and 12 name the PC page's game, mobile-game and team tabs (PCFragment.jumpPcOrMobile).
        if (index >= 10) { mBinding.viewPager.setCurrentItem(1, false); EventBus.getDefault().postSticky(app.event.IndexEvent(index)) }
        // The home page shows its 排行 tab (HomeFragment.jumpRank), at once or once its tabs have loaded.
        if (homeTabIndex >= 0) { HomeFragment.pageSelectPos = homeTabIndex; EventBus.getDefault().postSticky(app.event.PlaceholderEvent()) }
    }

    /** Titles in HomePagerAdapter's page order: 首页、PC、(电脑)、消息、会员、我的. */
    private fun tabTitles(): List<String> {
        val titles = mutableListOf("首页", "PC")
        if (!AppDeviceUtils.isSpecialChannel()) titles += "电脑"
        titles += listOf(getString(R.string.message), getString(R.string.member), "我的")
        return titles
    }

    /** Asks for the running computers; the bar follows mainViewModel.runningComputer. */
    fun getRunningComputer() {
        mainViewModel?.getRunningComputer2()
    }

    private fun showRunningComputer() {
        val running = PcGameManager.runningComputer
        if (running.cid.isEmpty()) {
            mBinding.llRunningDevice.visibility = View.GONE
            return
        }
        mBinding.llRoom.visibility = View.GONE
        mBinding.llRunningDevice.visibility = View.VISIBLE
        mBinding.tvRunningTitle.text = running.name
        mBinding.tvRunningDesc.text = running.status
    }

    private fun showRoom(room: RoomDetailInfo?) {
        if (room == null || mBinding.llRunningDevice.visibility == View.VISIBLE) {
            mBinding.llRoom.visibility = View.GONE
            return
        }
        mBinding.llRoom.visibility = View.VISIBLE
        mBinding.roomName.text = room.name
        // The room list's words for the status (RoomListAdapter): 0 preparing, 1 playing, 2 ended, 3 starting.
        mBinding.roomStatus.text = when (room.status) {
            0 -> getString(R.string.prepareing)
            1 -> getString(R.string.playing)
            2 -> getString(R.string.end_already)
            3 -> getString(R.string.starting)
            else -> ""
        }
    }

    /** The room master started the game: the joiner's play info opens the same computer. */
    fun getJoinerInfo() {
        lifecycleScope.launch {
            when (val res = mRepository.getJoinerToBePlayInfo(BaseRequest())) {
                is ApiResult.Success -> {
                    val info = res.result ?: return@launch
                    val bean = ClickComputerBean(
                        info.computerId.toString(),
                        userCurrentRoom?.computerTitle ?: "",
                        "COMPUTER",
                        roomId = info.roomId,
                        pinCode = info.pinCode,
                    )
                    EventBus.getDefault().post(ClickCloudComputerEvent(bean))
                }
                is ApiResult.Failure -> LogUtils.d(
                    DialogHelper.failureToString(res, StringBuilder("--api getJoinerToBePlayInfo() Failure == "), " , ")
                )
            }
        }
    }

    /** The room master pressed start: the room shows the start countdown. */
    fun handleMasterClickStart(masterClickStart: MasterClickStart) {
        val room = userCurrentRoom ?: return
        room.countdownTimstamp = System.currentTimeMillis()
        pcViewModel.updateRoomStatus(room)
    }

    fun updateGiftVisibility() {
        mBinding.clBottomGift.visibility =
            if (hasGiftData && !giftClosedThisSession) View.VISIBLE else View.GONE
    }

    fun setGiftClosedThisSession(closed: Boolean) {
        giftClosedThisSession = closed
    }

    /** Splits the highlight field list of the gift banner ("a,b" or "a|b") into its words. */
    fun parseHighlightFields(fields: String): List<String> =
        fields.split(',', '|', '，').map { it.trim() }.filter { it.isNotEmpty() }

    /** Starts the popup queue: agreement reconfirm first, then the configured popups. */
    private suspend fun startPopQueue() {
        val reconfirm = mRepository.checkAgreementReconfirm(CommonRequest())
        val result = (reconfirm as? ApiResult.Success)?.result
        val popups = mRepository.queryPopupConfig(CommonRequest())
        popDetaiList = (popups as? ApiResult.Success)?.result?.details ?: emptyList()
        popShowIndex = -1
        if (result != null && result.needReconfirm && isAdded) {
            val dialog = ProtocolUpdateRemindDialog(requireActivity(), result.title, result.content)
            dialog.dismissListener = CallbackAdapter(this, result, 0)
            dialog.baseDialogDismissListener = MainDialogListener(this, 1)
            dialog.show()
        } else {
            startNextPopTask()
        }
    }

    /** Moves the popup queue to the next popup that may still be shown. */
    fun startNextPopTask() {
        if (!isAdded) return
        popShowIndex++
        while (popShowIndex < popDetaiList.size && !canShowPop(popDetaiList[popShowIndex])) {
            popShowIndex++
        }
        mBinding.root.post(MainBottomGiftRunnable(this, 4))
    }

    /** A popup with frequency 1 is shown once; any other frequency on every start. */
    private fun canShowPop(detail: PopupConfigDetail): Boolean =
        detail.frequency != 1 ||
            !SpHelper.getInstance("spInfo").prefs.getBoolean(SP_SHOW_POP + detail.id, false)

    /** Records that the popup at [index] was shown. */
    fun saveShowPop(index: Int) {
        val detail = popDetaiList.getOrNull(index) ?: return
        SpHelper.getInstance("spInfo").putBoolean(SP_SHOW_POP + detail.id, true, false)
    }

    private fun showPop(detail: PopupConfigDetail) {
        val activity = requireActivity()
        if (detail.type == POP_TYPE_VERSION) {
            lifecycleScope.launch {
                checkAppVersion(
                    CheckAppVersionRequest(AppInfo.clientType, AppDeviceUtils.getChannel(), AppUtils.getAppVersionCode())
                )
            }
            return
        }
        saveShowPop(popShowIndex)
        val dialog = when (detail.type) {
            POP_TYPE_FIRST_CHARGE -> FirstChargeDialog(activity, detail)
            POP_TYPE_NEW_USER -> NewUserRewardDialog(activity, detail, 0)
            else -> GeneralNoticeDialog(activity, detail)
        }
        dialog.setOnDismissListener { startNextPopTask() }
        dialog.show()
    }

    /**
     * After the configured popups: the member or non-member sign-in popup when the server enables
     * it, else the daily sign dialog while its sign-in is open.
     */
    fun showSignPop() {
        val viewModel = mainViewModel
        if (UserManager.getUserId() == -1L || viewModel == null) return startNextPopTask()
        lifecycleScope.launch {
            val reward = (ApiDataRepository.getMemberSignReward(BaseRequest()) as? ApiResult.Success)?.result
            if (reward?.enabled != true) signDayInfoCoroutine(viewModel)
            if (!isAdded) return@launch
            val dialog = when {
                reward?.enabled == true && reward.isMember == 1 -> MemberSignDialog(requireActivity(), reward)
                reward?.enabled == true -> NoMemberSignDialog(requireActivity(), reward)
                viewModel.signDetail.value?.signInEnabled == true -> SignDayDialog(requireActivity(), viewModel)
                else -> return@launch startNextPopTask()
            }
            dialog.dismissListener = BaseDialog.DismissListener { startNextPopTask() }
            dialog.show()
        }
    }

    /** Last in the queue: the notice of coins about to expire. */
    private fun showCoinsExpirePop() {
        if (UserManager.getUserId() == -1L) return
        lifecycleScope.launch {
            val res = mRepository.getExpiringCoinPopUp(BaseRequest())
            val info = (res as? ApiResult.Success)?.result ?: return@launch
            if ((info.coinNums ?: 0L) <= 0L || !isAdded) return@launch
            val dialog = CoinsExpireMsgDialog(requireActivity(), info)
            val next = CoinsExpirePopCallback(this@MainFragment)
            dialog.confirmListener = { next() }
            dialog.show()
        }
    }

    /** The version-update popup: shows the update dialog, or goes on when there is no update. */
    suspend fun checkAppVersion(request: CheckAppVersionRequest) {
        when (val result = mRepository.checkAppVersion(request)) {
            is ApiResult.Success -> {
                val checkAppVersion = result.result
                LogUtils.d("--api checkAppVersion() $checkAppVersion")
                if (checkAppVersion != null) {
                    // 显示弹窗
                    saveShowPop(popShowIndex)
                    // An out-of-range index only skips the report; the dialog is still shown.
                    popDetaiList.getOrNull(popShowIndex)?.let { popupConfig ->
                        val map = LinkedHashMap<String, String>()
                        map["popType"] = popupConfig.type.toString()
                        map["subType"] = popupConfig.subType
                        map["id"] = popupConfig.id.toString()
                        map["name"] = popupConfig.name
                        EventReporter.reportWithParams(ReportEvent.HOME_POPUP_EX, map)
                    }
                    DialogManager.showUpdateDialog(
                        requireActivity(),
                        checkAppVersion,
                        CheckVersionCancelListener(),
                        MainDialogListener(this, 0),
                    )
                } else {
                    // 不显示版本更新弹窗，则去轮循弹窗
                    startNextPopTask()
                }
            }

            is ApiResult.Failure -> {
                // A failure is logged and the popup chain goes on with the next popup.
                LogUtils.d(
                    DialogHelper.failureToString(
                        result,
                        StringBuilder("--api checkAppVersion() Failure == "),
                        " , "
                    )
                )
                startNextPopTask()
            }
        }
    }
}
