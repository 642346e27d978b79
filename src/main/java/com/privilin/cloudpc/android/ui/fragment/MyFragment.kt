/*
 * Renders the account page: an observer on the activity-scoped MainViewModel's assets fills the
 * coin, time-card, free-time, profile, touch-point and membership views, and another on its unread
 * count drives the message badge. Refreshes start in onVisible and in EventBus subscribers for
 * login, coin, profile, read-news and verify events, which re-request assets or unread count so
 * results return through those observers. The latest user status is kept in myUserInfo for the
 * click handlers and for orientation changes. initView and initData use mBinding and viewModel, so
 * they need onCreateView to have set them first; the EventBus and gamepad registrations are both
 * undone in onDestroyView.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.PcYinLiuDialog2
import com.privilin.cloudpc.android.manager.GamepadConnectionManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MemberLevelInfo
import com.privilin.cloudpc.android.network.entity.MyUserDiskInfo
import com.privilin.cloudpc.android.network.entity.MyUserStatus
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.network.request.CustomerRequest
import com.privilin.cloudpc.android.ui.ActiveCodeActivity
import com.privilin.cloudpc.android.ui.BillDetailActivity
import com.privilin.cloudpc.android.ui.ContactUsActivity
import com.privilin.cloudpc.android.ui.CustomerActivity
import com.privilin.cloudpc.android.ui.FeedBackActivity
import com.privilin.cloudpc.android.ui.GamepadTestActivity
import com.privilin.cloudpc.android.ui.MemberPayActivity
import com.privilin.cloudpc.android.ui.MyTimeCardActivity
import com.privilin.cloudpc.android.ui.NewsCenterActivity
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.ui.ScanHmActivity
import com.privilin.cloudpc.android.ui.SettingActivity
import com.privilin.cloudpc.android.ui.UserInfoActivity
import com.privilin.cloudpc.android.ui.UserVerifyActivity
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.ui.vm.NavViewModel
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.LoginState
import com.privilin.cloudpc.android.utils.PayCenter
import com.blankj.utilcode.util.SPUtils
import com.privilin.cloudpc.android.utils.UserLevelPopupUtils
import com.privilin.cloudpc.android.utils.network.NetworkMonitor
import com.privilin.extra.PermissionUtils
import com.privilin.extra.listener.PermissionResultListener
import com.privilin.cloudpc.mobile.R
import app.ui.binding.MyFragmentBinding
import app.event.BadgeEvent
import app.event.LoginEvent
import app.event.MemberLevelResolver
import app.event.ReadNewsEvent
import app.event.UserProfileUpdatedEvent
import app.event.UserCoinEvent
import app.event.UserVerifyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.android.utils.ClipboardUtil

class MyFragment : BaseFragment() {

    /**
     * Last user status from the asset observer; null until the first non-null emission with a
     * status, in which case openMemberPay returns early, showMemberPopup does nothing and
     * onUserInfoClick passes null.
     */
    private var myUserInfo: MyUserStatus? = null
    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: MyFragmentBinding
    /**
     * Scoped to the activity in onCreateView, so its assets and unread count are shared with other
     * fragments of the same activity.
     */
    private lateinit var viewModel: MainViewModel
    private lateinit var navViewModel: NavViewModel
    /**
     * Read from the "spInfo" preferences in initView and used as the prefix of the
     * verify-tip-closed key, so each stored user name gets its own flag; empty until initView
     * runs.
     */
    private var userName: String = ""

    /**
     * Main-looper handler whose handleMessage does nothing; onDestroyView removes anything queued
     * on it.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
        }
    }

    /**
     * Empty until getCustomerConfig receives a non-empty domainUrl; onCustomerClick opens
     * CustomerActivity with it when set and ContactUsActivity otherwise.
     */
    private var customerUrl: String = ""

    /**
     * Both callbacks redraw the badge from the manager's current gamepads list size instead of
     * counting events, so the badge matches the list. Added in initView, removed in onDestroyView.
     */
    private val gamepadConnectionListener = object : GamepadConnectionManager.ConnectionListener {
        override fun onGamepadConnected(name: String) {
            updaTeGamePad(GamepadConnectionManager.getInstance().gamepads.size)
        }

        override fun onGamepadDisconnected(deviceId: Int) {
            updaTeGamePad(GamepadConnectionManager.getInstance().gamepads.size)
        }
    }

    /**
     * 免费推广
     */
    private fun checkPromoter() {
        // Runs in the fragment's lifecycleScope. On success a null result or checked == false
        // opens the poster page and checked == true the program page; on failure the server
        // message is shown as a toast.
        lifecycleScope.launch {
            when (val result = mRepository.checkIsPromoter(CommonRequest())) {
                is ApiResult.Success -> {
                    val promoteCheck = result.result
                    LogUtils.d("--api MyFragment checkPromoter() Success == ")
                    val url =
                        if (promoteCheck != null && promoteCheck.checked) "https://h5.haimacloud.com/promotionProgram?style=2"
                        else "https://h5.haimacloud.com/promotionPoster?style=2"
                    WebActivity.start(requireActivity(),url)
                }

                is ApiResult.Failure -> {
                    LogUtils.d(
                        "--api MyFragment checkPromoter() Failure == ${result.code} , ${result.msg}"
                    )
                    ToastUtils2.show(result.msg)
                }
            }
        }
    }

    private fun getCustomerConfig() {
        lifecycleScope.launch {
            // Requires the stored user id to parse as an Int, because toInt() throws otherwise.
            when (val result = mRepository.getCustomerConfig(CustomerRequest(UserManager.getUserId().toInt()))) {
                is ApiResult.Success -> {
                    val customerConfig = result.result
                    LogUtils.d("--api MyFragment getCustomerConfig() Success == ")
                    customerConfig?.let {
                        // An empty domainUrl or a null config keeps the value from an earlier
                        // call.
                        if (!TextUtils.isEmpty(it.domainUrl)) {
                            customerUrl = it.domainUrl
                        }
                    }
                }
                is ApiResult.Failure -> {
                    LogUtils.d(
                        "--api MyFragment getCustomerConfig() Failure == ${result.code} , ${result.msg}"
                    )

                }
            }
        }
    }

    private fun goScan() {
        startActivity(Intent(requireActivity(), ScanHmActivity::class.java))
    }

    private fun initDataObserver() {
        // Bound to viewLifecycleOwner so updates stop with the view. A null emission only resets
        // the free time to "--"; every other view keeps its last values.
        viewModel.myAsserts.observe(viewLifecycleOwner) { assets ->
            if (assets != null) {
                myUserDiskInfo = assets.userDiskInfo
                myUserInfo = assets.userStatus
                //金币数量
                assets.myCoinInfo?.let {
                    mBinding.tvCoinAmount.text = (it.remainCoin).toString()
                }
                //卡券数量
                mBinding.tvTimeCardNum.text = (assets.userCDKeyInfo?: emptyList()).size.toString()
                assets.userStatus?.let { userInfo ->
                    //总游戏时长(分钟)
                    mBinding.tvFreeTimeNum.text =
                        userInfo.totalFreeGameTime?.div(60000)?.toString() ?: "--"
                    // The !! requires a cached user. The nickname, avatar and phone are written
                    // into that cached object before usernameView is read, so the label shows the
                    // new values.
                    val user = UserManager.getUserInfo()!!
                    user.nickname = userInfo.nickname
                    user.headImgUrl = userInfo.headImgUrl
                    user.phoneNumber = userInfo.phoneNumber
                    mBinding.tvUserName.text = user.usernameView

                    // Runs before setLevel; it stores a non-empty status into the cached user and
                    // then recomputes the verify banner.
                    updateUserStatus(userInfo)

                    val uid = userInfo.uid ?: user.saasUid
                    mBinding.tvNickname.text = userInfo.nickname
                    val url = userInfo.headImgUrl
                    // Only a non-empty URL other than "none" is loaded; otherwise the avatar view
                    // keeps whatever it showed before.
                    if (!url.isNullOrEmpty() && url != "none") {
                        ImageLoader.load(requireContext(), mBinding.ivAvatar, url, R.drawable.ic_place_header)
                    }
                    // Uses the default orientation flag AppDeviceUtils.isPad;
                    // onConfigurationChanged redraws with the real orientation.
                    setLevel(userInfo)
                }
                val touchPointInfo = assets.touchPointInfo
                // The touch-point block is shown only when the assets carry touchPointInfo and is
                // hidden otherwise.
                if (touchPointInfo != null) {
                    mBinding.touchPointLayout.visibility = View.VISIBLE
                    //时长
                    mBinding.tvContentTime.text = "${touchPointInfo.freeTimeMinutes}"
                    FontUtils.applyFontToTextView(requireContext(), mBinding.tvContentTime, "")
                    // expireDay == 1 picks the "tomorrow" string; any other value is formatted
                    // into pc_yinliu_btn_desc, e.g. 3 gives the three-day text.
                    mBinding.tvTouchPointDesc.text = if (touchPointInfo.expireDay == 1) {
                        StringUtils.getString(R.string.pc_yinliu_btn_desc_tomorrow)
                    } else {
                        StringUtils.getString(
                            R.string.pc_yinliu_btn_desc,
                            touchPointInfo.expireDay
                        )
                    }
                    // The listener is replaced on every emission and captures that emission's
                    // touchPointInfo, so the dialog always gets the latest download URL.
                    mBinding.touchPointButton.setOnClickListener {
                        with(requireActivity()) {
                            PcYinLiuDialog2(this, touchPointInfo.downloadUrl).apply {
                                // Dismissing the dialog copies the download URL to the clipboard
                                // and shows a confirmation toast.
                                dismissListener = BaseDialog.OnConfirmListener {
                                    ClipboardUtil.copyToClipboard(
                                        requireContext(),
                                        touchPointInfo.downloadUrl
                                    )
                                    ToastUtils2.show(StringUtils.getString(R.string.pc_yinliu_toast))
                                }
                                show()
                            }
                            // Reported on every tap, right after the dialog is shown.
                            EventReporter.report(ReportEvent.COVERTPC_GIFTBAR_CLICK)
                        }
                    }
                } else {
                    mBinding.touchPointLayout.visibility = View.GONE
                }
            } else {
                mBinding.tvFreeTimeNum.text = "--"
            }
        }
    }

    private fun openMemberPay(it: View) {
        // Returns silently until the assets have supplied a user status.
        val info = myUserInfo?: return
        val isUpGrade = info.isUpgraded == 1
        // Upgraded members target nextMembershipLevel and fall back to "LEGEND" when it is null;
        // members who are not upgraded always target "LEGEND".
        val levelInfo = if (isUpGrade) info.nextMembershipLevel ?: "LEGEND" else "LEGEND"
        // isMember == 0 overrides the above with "EPIC". Trace: isMember 1, isUpgraded 1, next
        // "MYTHIC" gives "MYTHIC"; isMember 1, isUpgraded 0 gives "LEGEND"; isMember 0 gives
        // "EPIC".
        val nextLevel = if (info.isMember == 0) "EPIC" else levelInfo
        // Clears the shared PayCenter.sourceTag before the pay screen opens; onTimeCardClick and
        // onGamepadTestClick clear it too.
        PayCenter.sourceTag = ""
        MemberPayActivity.start(
            requireActivity(),
            8,
            nextLevel
        )

    }

    private fun openServiceCenter(it: View) {
        WebActivity.start(requireActivity(), "", 0, StringUtils.getString(R.string.service_center))
    }

    private fun onScanClick(it: View) {
        // 扫码
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            goScan()
        } else {
            DialogManager.dismissAll()
            CommonDialog.Builder(requireActivity()).apply {
                title = StringUtils.getString(R.string.scan_request_title)
                rightText = StringUtils.getString(R.string.btn_agree)
                leftText = StringUtils.getString(R.string.cancel)
                message = StringUtils.getString(R.string.scan_request_content)
                cancelable = true
                rightListener = com.privilin.cloudpc.android.dialog.BaseDialog.DismissListener { requestCamera() }
            }.build().show()
        }
    }

    private fun onUserInfoClick(it: View) {
        requireActivity().let {
            val intent = Intent(it, UserInfoActivity::class.java)
            val bundle = Bundle()
            // myUserInfo goes in as a Serializable under "KEY_INFO" and may be null if the assets
            // have not loaded.
            bundle.putSerializable("KEY_INFO", myUserInfo)
            intent.putExtras(bundle)
            it.startActivity(intent)
        }
    }

    private fun showMemberPopup(v: View) {
        // Opens only for two or more member entries; a null, empty or single-entry list does
        // nothing. This matches setLevel, which shows the arrow only when the list size is not 1.
        if (myUserInfo?.userMemberList?.isNotEmpty() == true && myUserInfo!!.userMemberList.size != 1) {
            showPopup(myUserInfo!!.userMemberList)
        }
    }

    private fun onNewsClick(it: View) {
        // The entry event is reported before NewsCenterActivity opens.
        EventReporter.report(ReportEvent.HOME_MESSAGE_ENTRO)
        startActivity(Intent(context, NewsCenterActivity::class.java))
    }

    private fun onVerifyIntentClick(v: View) {
        requireActivity().let {
            val intent = Intent(it, UserVerifyActivity::class.java)
            // Opens verification with source 0 and an empty "from"; onVerifyClick opens the same
            // activity with no extras.
            intent.putExtra("KEY_SOURCE", 0)
            intent.putExtra("from", "")
            startActivity(intent)
        }
    }

    private fun onRedeemClick(it: View) {
        openPage(ActiveCodeActivity::class.java)
    }

    private fun onPromoteClick(it: View) {
        checkPromoter()
    }

    private fun onFeedbackClick(it: View) {
        openPage(FeedBackActivity::class.java)
    }

    private fun onCopyClick(it: View) {
        // Copies the text tvUserName is showing, which the asset observer set from usernameView.
        ClipboardUtil.copyToClipboard(requireActivity(), mBinding.tvUserName.text.toString())
        ToastUtils2.show(StringUtils.getString(R.string.client_toast_clipboard))
    }

    private fun onActiveCodeClick(it: View) {
        openPage(ActiveCodeActivity::class.java)
    }

    private fun onTimeCardClick(it: View) {
        PayCenter.sourceTag = ""
        openPage(MyTimeCardActivity::class.java)
    }

    private fun onBillDetailClick(it: View) {
        openPage(BillDetailActivity::class.java)
    }

    private fun onGamepadTestClick(it: View) {
        requireActivity().run {
            PayCenter.sourceTag = ""
            startActivity(Intent(this, GamepadTestActivity::class.java))
        }
    }

    //联系客服
    private fun onCustomerClick(it: View) {
        // A customer URL from getCustomerConfig selects the in-app customer page; without one the
        // static contact page opens.
        if (!TextUtils.isEmpty(customerUrl)) {
            startActivity(Intent(requireActivity(), CustomerActivity::class.java)
                .apply { putExtra("url", customerUrl) })
        } else {
            openPage(ContactUsActivity::class.java)
        }
    }

    private fun onSettingsClick(it: View) {
        openPage(SettingActivity::class.java)
    }

    private fun onVerifyClick(v: View) {
        openPage(UserVerifyActivity::class.java)
    }

    private fun hideBanner(v: View) {
        // Hides the banner only for now; the flag that keeps it hidden later is written in
        // onPause.
        mBinding.verifyTipLayout.visibility = View.GONE
    }

    /**
     * Starts the given activity with no extras from the host activity.
     */
    private fun openPage(clz: Class<*>) {
        startActivity(Intent(requireActivity(), clz))
    }

    fun requestCamera() {
        // Only a grant opens the scanner; denial and the explanation callback do nothing, so the
        // user stays on this page.
        PermissionUtils.requestPermission(
            requireActivity(),
            Manifest.permission.CAMERA,
            object : PermissionResultListener {
                override fun granted(permission: String) {
                    goScan()
                }

                override fun denied(permission: String) {
                }
                override fun explained(permission: String) {

                }
            })
    }

    override fun initData() {
        // Registers the asset observer, whose updates need mBinding to be bound already.
        initDataObserver()
    }

    override fun initView() {
        mBinding.scrollView.apply { setTopMargin(this) }

        // Must stay paired with the removal in onDestroyView, or the manager would keep calling
        // into a destroyed view's binding.
        GamepadConnectionManager.getInstance().listeners.add(gamepadConnectionListener)
        FontUtils.applyFontToTextView(requireContext(), mBinding.tvCoinAmount, "")
        FontUtils.applyFontToTextView(requireContext(), mBinding.tvFreeTimeNum, "")
        FontUtils.applyFontToTextView(requireContext(), mBinding.tvTimeCardNum, "")
        FontUtils.applyFontToTextView(requireContext(), mBinding.tvHandleNum, "")

        // The key prefix is read once here; onPause and setUserInfo use it.
        userName = SPUtils.getInstance("spInfo").getString("sp_current_user_name")


        mBinding.scanButton.setOnClickListener { onScanClick(it) }
        mBinding.verifyGoButton.setOnClickListener { onVerifyIntentClick(it) }
        mBinding.tvMemberAction.setOnClickListener { openMemberPay(it) }
        mBinding.copyButton.setOnClickListener { onCopyClick(it) }
        mBinding.feedbackEntry.setOnClickListener { onFeedbackClick(it) }
        mBinding.serviceCenterEntry.setOnClickListener { openServiceCenter(it) }
        mBinding.gamepadTestEntry.setOnClickListener { onGamepadTestClick(it) }
        mBinding.timeCardEntry.setOnClickListener { onTimeCardClick(it) }
        mBinding.billDetailEntry.setOnClickListener { onBillDetailClick(it) }
        mBinding.activeCodeEntry.setOnClickListener { onActiveCodeClick(it) }
        mBinding.activeCodeButton.setOnClickListener { onRedeemClick(it) }
        mBinding.promoteEntry.setOnClickListener { onPromoteClick(it) }
        mBinding.customerEntry.setOnClickListener { onCustomerClick(it) }
        mBinding.settingEntry.setOnClickListener { onSettingsClick(it) }
        mBinding.userVerifyEntry.setOnClickListener { onVerifyClick(it) }

        mBinding.verifyTipClose.setOnClickListener { hideBanner(it) }
        mBinding.userInfoHeader.setOnClickListener { onUserInfoClick(it) }
        mBinding.userInfoEntry.setOnClickListener { onUserInfoClick(it) }

        // Sets the initial badge, since the listener reacts only to later connects and
        // disconnects.
        updaTeGamePad(GamepadConnectionManager.getInstance().gamepads.size)

        mBinding.memberLevelSwitch.setOnClickListener { showMemberPopup(it) }
        mBinding.ivMessage.setOnClickListener { onNewsClick(it) }
        // Null is ignored and 0 hides the badge and posts BadgeEvent(false). 1..9 shows the number
        // at a fixed 16dp width, 10..99 shows it at wrap-content width, and anything else,
        // including negatives, shows "99+". Every visible case posts BadgeEvent(true) and
        // repositions the badge.
        viewModel.unreadCount.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            when (it) {
                0 -> {
                    mBinding.tvMessageCount.visibility = View.GONE
                    EventBus.getDefault().post(BadgeEvent(false))
                }

                in 1..99 -> {
                    mBinding.tvMessageCount.text = "$it"
                    EventBus.getDefault().post(BadgeEvent(true))
                    mBinding.tvMessageCount.visibility = View.VISIBLE
                    if (it < 10) {
                        val paramsLayout = mBinding.tvMessageCount.layoutParams
                        paramsLayout.width = SizeUtils.dp2px(16f)
                        mBinding.tvMessageCount.layoutParams = paramsLayout
                    } else {
                        val paramsLayout = mBinding.tvMessageCount.layoutParams
                        paramsLayout.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        mBinding.tvMessageCount.layoutParams = paramsLayout
                    }
                    // Repositioning waits for the next layout pass, because it needs the new width
                    // set just above.
                    resetMsgPosition()
                }

                else -> {
                    mBinding.tvMessageCount.text = "99+"
                    EventBus.getDefault().post(BadgeEvent(true))
                    mBinding.tvMessageCount.visibility = View.VISIBLE
                    resetMsgPosition()
                }
            }

        }
    }

    override fun isViewpage2(): Boolean {
        return true
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(loginEvent: LoginEvent) {
        // Same refresh sequence as onVisible, without the exposure report.
        viewModel.getMyAsserts2()
        getCustomerConfig()
        // When the callback gets true, the activation-code entry is hidden and loginStateLayout is
        // shown; false does the reverse.
        LoginState.observe {
            mBinding.activeCodeEntry.isVisible = !it
            mBinding.loginStateLayout.isVisible = it
        }
        viewModel.loadUnreadCount()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUserCoinInfo(event: UserCoinEvent) {
        // A coin change reloads all assets, not just the coin count.
        viewModel.getMyAsserts2()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a real landscape or portrait value redraws the card, and it passes the actual
        // orientation instead of the isPad default; myUserInfo null skips it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            myUserInfo?.apply {
                setLevel(this, newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        // Scoped to this fragment, unlike the activity-scoped MainViewModel above.
        navViewModel = ViewModelProvider(this)[NavViewModel::class.java]
        isFitsSystemWindows = false
        mBinding = MyFragmentBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register call in onViewCreated, so subscribers that touch mBinding stop
        // getting events once the view is gone.
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
        // Undoes the add in initView.
        GamepadConnectionManager.getInstance().listeners.remove(gamepadConnectionListener)
    }

    override fun onPause() {
        super.onPause()
        // After any pause the per-user close flag is true, so setUserInfo keeps the banner hidden
        // from then on. The last argument false makes SPUtils apply the write asynchronously
        // rather than commit it.
        SPUtils.getInstance("clearPadSpInfo")
            .put(
                "${userName}SP_MINE_USER_VERIFY_TIP_CLOSE",
                true,
                false
            )
        // Also hides the banner right away, matching the flag just saved.
        mBinding.verifyTipLayout.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume: when there is no connection it shows only a toast and does not
        // retry.
        if (!NetworkMonitor.getInstance().isConnected) {
            ToastUtils2.show(StringUtils.getString(R.string.network_off))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered once per view; the unregister in onDestroyView lets a recreated view register
        // again, since registering the same subscriber twice makes EventBus throw.
        EventBus.getDefault().register(this)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Reports the page exposure and then refreshes assets, customer config, login-state visibility
     * and unread count; the UI updates through the observers.
     */
    override fun onVisible() {
        EventReporter.report(ReportEvent.MY_EX)
        viewModel.getMyAsserts2()
        getCustomerConfig()
        LoginState.observe {
            mBinding.activeCodeEntry.isVisible = !it
            mBinding.loginStateLayout.isVisible = it
        }
        viewModel.loadUnreadCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreashHeader(event: UserProfileUpdatedEvent) {
        // Reloads assets so the name, avatar and level redraw after a profile edit.
        viewModel.getMyAsserts2()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshReadNews(event: ReadNewsEvent) {
        // Reloads the unread count so the badge follows messages that have been read.
        viewModel.loadUnreadCount()
    }

    /**
     * The banner shows only when the per-user close flag is false, the cached status is "NOT_AUTH"
     * and the reward is above 0. Example: "NOT_AUTH", reward 50, flag false shows it with the get
     * string, 50, then the coin string; a reward of 0 or null hides it. With no cached user
     * nothing changes.
     */
    private fun setUserInfo() {
        UserManager.getUserInfo()?.let {
            val showTip =
                !SPUtils.getInstance("clearPadSpInfo")
                    .getBoolean("${userName}SP_MINE_USER_VERIFY_TIP_CLOSE", false)
            mBinding.verifyTipLayout.visibility = if (showTip && "NOT_AUTH" == it.userStatus) {
                val reward = it.userAuthReward?.authRewardCoinNum ?: 0
                if (reward > 0) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
            if (mBinding.verifyTipLayout.visibility == View.VISIBLE) {
                mBinding.tvVerifyReward.text =
                    "${getString(R.string.get)}${(it.userAuthReward?.authRewardCoinNum ?: 0)}${
                        getString(
                            R.string.coin
                        )
                    }"
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserVerify(event: UserVerifyEvent) {
        // Before isLazyLoaded is true the event is dropped; the banner is computed later through
        // updateUserStatus when assets arrive.
        if (isLazyLoaded) {
            setUserInfo()
        }
    }

    /**
     * Disk info from the latest asset emission, set by the asset observer.
     */
    private var myUserDiskInfo: MyUserDiskInfo? = null // 磁盘
    /**
     * A non-member (isMember not 1, or null), or a member whose first entry has a missing or
     * unknown level, gets the "open member" layout and the default background. A recognised level
     * gets its label, end date and a background chosen by level and orientation. Only the first
     * entry of userMemberList decides which level is shown.
     */
    fun setLevel(
        userInfo: MyUserStatus,
        isLandScape: Boolean = AppDeviceUtils.isPad
    ) {
        if (userInfo.isMember != 1) {
            mBinding.ivMemberLevel.visibility = View.GONE
            mBinding.memberLevelSwitch.visibility = View.GONE
            mBinding.openMemberLayout.visibility = View.VISIBLE
            mBinding.tvMemberAction.text = StringUtils.getString(R.string.title_open_member)
            val memberBgRes = MemberLevelResolver.getLevelBackground("", isLandScape)
            mBinding.memberCardBg.setBackgroundResource(memberBgRes)
        } else {
            val levelInfo = userInfo.userMemberList?.firstOrNull()
            if (levelInfo?.membershipLevel.isNullOrEmpty() || !listOf(
                    "ELITE",
                    "MASTER",
                    "LEGEND",
                    "MYTHIC",
                    "EPIC"
                ).contains(levelInfo?.membershipLevel)
            ) {
                mBinding.ivMemberLevel.visibility = View.GONE
                mBinding.memberLevelSwitch.visibility = View.GONE
                mBinding.openMemberLayout.visibility = View.VISIBLE
                mBinding.tvMemberAction.text = StringUtils.getString(R.string.title_open_member)
                val memberBgRes = MemberLevelResolver.getLevelBackground("", isLandScape)
                mBinding.memberCardBg.setBackgroundResource(memberBgRes)
            } else {
                mBinding.ivMemberLevel.visibility = View.VISIBLE
                mBinding.openMemberLayout.visibility = View.GONE
                mBinding.memberLevelSwitch.visibility = View.VISIBLE
                // Any "LEGEND" entry turns the action into renew. Example: [EPIC, LEGEND] gives
                // renew and shows the arrow, since the size is 2; [EPIC] gives upgrade and no
                // arrow.
                val isLast = checkIsLastLevel(userInfo.userMemberList)
                mBinding.tvMemberAction.text =
                    if (isLast) StringUtils.getString(R.string.renew) else StringUtils.getString(R.string.upgrade_level)
                mBinding.ivLevelArrow.visibility =
                    if (userInfo.userMemberList.size != 1) View.VISIBLE else View.GONE
                val msg = StringUtils.getString(
                    R.string.time_end,
                    levelInfo!!.effectiveEndTime
                )
                mBinding.tvMemberEndTime.text = msg
                //等级背景
                val memberBgRes = MemberLevelResolver.getLevelBackground(levelInfo.membershipLevel, isLandScape)
                mBinding.memberCardBg.setBackgroundResource(memberBgRes)
                //等级
                val memberLabelRes = MemberLevelResolver.getLevelLabel(levelInfo.membershipLevel)
                mBinding.ivMemberLevel.setImageResource(memberLabelRes)
            }
        }
    }


    private fun updaTeGamePad(gamepadCount: Int) {
        // A positive count shows the icon and the number; 0 hides both.
        if (gamepadCount > 0) {
            mBinding.ivHandle.visibility = View.VISIBLE
            mBinding.tvHandleNum.visibility = View.VISIBLE
            mBinding.tvHandleNum.text = gamepadCount.toString()
        } else {
            mBinding.ivHandle.visibility = View.GONE
            mBinding.tvHandleNum.visibility = View.GONE
        }
    }

    fun updateUserStatus(assets: MyUserStatus) {
        UserManager.getUserInfo()?.let {
            // An empty status leaves the cached user untouched; the banner is still recomputed
            // below.
            if(!TextUtils.isEmpty(assets.userStatus)) {
                it.userStatus = assets.userStatus
                UserManager.setUserInfo(it)
            }
        }
        setUserInfo()
    }

    fun showPopup(userMemberList: List<MemberLevelInfo>? = null) {
        // Anchored to clPayCenterCard with a null list treated as empty; the first callback sets
        // the up arrow and the second the down arrow.
        UserLevelPopupUtils.show(
            requireActivity(),
            mBinding.clPayCenterCard,
            userMemberList ?: emptyList(),
            { mBinding.ivLevelArrow.setImageResource(R.drawable.ic_arrow_my_up) },
            { mBinding.ivLevelArrow.setImageResource(R.drawable.ic_arrow_my_down) },
        )

    }

    private fun endScaleAnimator(valueAnimator: ValueAnimator) {
        // end() stops the infinite repeats and sets the animator's end value.
        valueAnimator.end()
    }

    fun checkIsLastLevel(memberList: List<MemberLevelInfo>): Boolean {
        // True when any entry is "LEGEND"; an empty list gives false.
        return memberList.any {
            it.membershipLevel == "LEGEND"
        }
    }

    private fun resetMsgPosition() {
        mBinding.tvMessageCount.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout pass, so each call runs once.
                // Each visible badge update adds a listener and starts another animation.
                mBinding.tvMessageCount.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val tabWidth = mBinding.ivMessage.right
                val viewLp =
                    mBinding.tvMessageCount.layoutParams as ViewGroup.MarginLayoutParams
                // Moves the badge left by half its width plus 3dp so it overlaps the message icon.
                // Example: at density 2 with a 32px badge, dp2px(3f) is 6, so the margin is -(6 +
                // 16) = -22px.
                viewLp.leftMargin = -(SizeUtils.dp2px(3f) + mBinding.tvMessageCount.width / 2)
                mBinding.tvMessageCount.requestLayout()
                //reddot start animation
                startScaleAnimation(mBinding.tvMessageCount)
            }
        })
    }

    fun startScaleAnimation(view: TextView) {
        // Pulses the badge between 1.2× and 1× in 500 ms runs that reverse direction on each
        // repeat.
        val scaleAnimator = ValueAnimator.ofFloat(1.2f, 1f)
        scaleAnimator.duration = 500
        scaleAnimator.repeatMode = ValueAnimator.REVERSE
        scaleAnimator.repeatCount = ValueAnimator.INFINITE
        scaleAnimator.interpolator = AccelerateDecelerateInterpolator()

        scaleAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            view.scaleX = value
            view.scaleY = value
        }
        scaleAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
            }
        })

        scaleAnimator.start()
        // After 3 × 500 = 1500 ms, three runs, the main-looper post ends the otherwise infinite
        // pulse.
        Handler(Looper.getMainLooper()).postDelayed({
            endScaleAnimator(scaleAnimator)
        }, (3 * 500).toLong())
    }

}
