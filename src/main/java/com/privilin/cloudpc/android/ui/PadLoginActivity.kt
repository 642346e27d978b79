/*
 * Runs a tablet sign-in screen that shows a QR code for the current loginType or a scan hint, and
 * forwards to phone-number sign-in when showQrLogin is off. onCreate wires the agreement checkbox,
 * the clickable agreement links and the tab adapter, and setupLoginTabs then either builds the
 * tabs or redirects. Each tab choice sets loginType and calls refreshLoginView, which fetches a QR
 * code through requestMaQrCode, draws it and starts polling through the main-thread handler and
 * refreshRunnable. onLoginSuccess stores the returned user in preferences, reports the result and
 * finishes once configs have been fetched, while onDestroy clears every pending handler post.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.PopupHolder
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.LaunchWechatData
import com.privilin.cloudpc.android.network.entity.LoginTabBean
import com.privilin.cloudpc.android.network.entity.MaQrCode
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.UserBean
import com.privilin.cloudpc.android.network.request.ClientD
import com.privilin.cloudpc.android.network.request.LoginRequestByOther
import com.privilin.cloudpc.android.ui.adapter.LoginTabAdapter
import com.privilin.cloudpc.android.utils.AlipayLauncher
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.LoginType
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.ColorClickableSpan
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.mobile.wxapi.WXPayEntryActivity
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.reyun.solar.engine.SolarEngineManager
import com.reyun.solar.engine.infos.SELoginEventModel
import com.reyun.solar.engine.infos.SERegisterEventModel
import app.ui.binding.PadLoginBinding
import kotlinx.coroutines.launch
import app.db.AccountRecordDao
import app.event.LoginEvent
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 平板登录页。
 */
class PadLoginActivity : BaseActivity<PadLoginBinding>() {

    companion object {
        const val START_TAB = 0
        const val TAG = "PadLoginActivity"
    }

    /**
     * Assigned in onCreate, and setupLoginTabs calls setList on it, so it must run after onCreate
     * or the lateinit access throws.
     */
    lateinit var mAdapter: LoginTabAdapter

    /**
     * When false, setupLoginTabs skips the tabs and forwards to phone login; the value is also
     * passed on to LoginPhoneActivity.
     */
    var showQrLogin: Boolean = false

    val popupHolder = PopupHolder()

    /**
     * Read from the intent extra in onCreate; a non-empty value shows the token-invalid dialog,
     * and openPhoneLogin passes null on as an empty string.
     */
    var dialogTitle: String? = ""// 登录需求说明弹窗 title
    /**
     * Starts as APP; setupLoginTabs switches it to WEIXIN, and a tab at position p sets
     * LoginType.values()[p + 1].
     */
    var loginType = LoginType.APP

    /** 当前二维码 id **/
    var qrId: String = ""

    /**
     * Runs refreshRunnable on the main thread; onDestroy removes everything posted to it.
     */
    val handler = Handler(Looper.getMainLooper())

    var tabList = ArrayList<LoginTabBean>()

    /**
     * Posted by scheduleQrRefresh and removed in onDestroy.
     */
    val refreshRunnable = DeferredActionRunnable(this, 4)

    /**
     * Mirrors the stored sp_login_agree_protocol flag, where 1 means agreed; the observer in
     * onCreate keeps ivCheckFirst selected to match.
     */
    val protocolAgreed = MutableLiveData(false)

    /**
     * 仅在显示二维码登录时展示微信 / 支付宝登录 tab，否则直接进入手机号登录。
     */
    internal fun setupLoginTabs() {
        if (!showQrLogin) {
            openPhoneLogin()
        } else {
            // WeChat is shown first: its QR code is fetched and polling starts before the tabs are
            // built.
            loginType = LoginType.WEIXIN
            showWechatQr(false)
            binding.layoutLoginTabs.visibility = View.VISIBLE
            // This branch runs only when showQrLogin is true, so the list is 368dp wide and
            // tabCount below is 2.
            val width = SizeUtils.dp2px(if (showQrLogin) 368f else 312f)
            val layoutParams = binding.recyclerView.layoutParams
            layoutParams.width = width
            binding.recyclerView.layoutParams = layoutParams
            tabList = ArrayList()
            val tabCount = if (showQrLogin) 2 else 0
            // 跳过第一个登录方式，取其后的 tabCount 个作为 tab
            LoginType.values().forEachIndexed { index, type ->
                if (index != 0 && index <= tabCount) {
                    // With tabCount 2 only indexes 1 and 2 pass, so tab position 0 holds
                    // values()[1] and position 1 holds values()[2], matching the position + 1
                    // lookup in onTabSelected.
                    tabList.add(LoginTabBean(type.iconId, type.title))
                }
            }
            // One span per tab puts every tab in a single row.
            val manager = GridLayoutManager(this, tabList.size)
            val recyclerView = binding.recyclerView
            recyclerView.layoutManager = manager
            if (tabCount > 0) {
                recyclerView.addItemDecoration(
                    GridSpacingItemDecoration(tabList.size, SizeUtils.dp2px(16f), false)
                )
            }
            mAdapter.setList(tabList)
        }
    }

    /**
     * Persists the signed-in user, reports a register or a login event depending on isNewUser, and
     * closes the page; accountInfo is saved to the account record table only when it is non-null.
     */
    internal fun onLoginSuccess(bean: UserBean, accountInfo: String?) {
        ToastUtils2.show(getString(R.string.login_success))
        UserManager.setUserInfo(bean)
        SpHelper.getInstance("spInfo").putString("sp_account", bean.saasUid, false)
        SpHelper.getInstance("spInfo").putLong("sp_user_id", bean.userId)
        SpHelper.getInstance("spInfo").putString("sp_user_token", bean.token, false)
        // Signing in counts as agreeing to the protocol, so the flag that onCreate reads is set to
        // 1.
        SpHelper.getInstance("spInfo").putInt("sp_login_agree_protocol", 1)
        SpHelper.getInstance("spInfo").putString("sp_current_user_name", bean.usernameView, false)
        // The new-user flag goes to a separate store under a key prefixed by the display name,
        // e.g. the name "abc" gives the key "abcSP_NEW_USER_REWARD".
        SpHelper.getInstance("clearPadSpInfo")
            .putBoolean(bean.usernameView + "SP_NEW_USER_REWARD", bean.isNewUser, false)
        if (accountInfo != null) {
            AccountRecordDao().insertAccount(accountInfo)
        }
        SolarEngineManager.getInstance().login(bean.userId.toString())
        if (bean.isNewUser) {
            EventReporter.report(ReportEvent.REGISTER_SUCCESS)
            val model = SERegisterEventModel("Pad", "success", null)
            SolarEngineManager.getInstance().trackAppRegister(model)
        } else {
            EventReporter.report(ReportEvent.LOGIN_SUCCESS)
            val model = SELoginEventModel("Pad", "success", null)
            SolarEngineManager.getInstance().trackAppLogin(model)
        }
        EventReporter.reportFor3rd("A006", null)
        if (!TextUtils.isEmpty(bean.hmUuid)) {
            ClientD.saveUuid(bean.hmUuid)
        }
        // LoginEvent is posted and the page finished only inside this callback, so listeners hear
        // of the login after fetchAllConfigs calls back.
        ConfigUtil2.fetchAllConfigs(lifecycleScope) {
            EventBus.getDefault().post(LoginEvent())
            finish()
        }
    }

    /** 延时后执行 refreshRunnable **/
    internal fun scheduleQrRefresh() {
        // Dropping any pending post first keeps at most one refresh queued, and a repeat call
        // restarts the delay instead of adding a second poll.
        handler.removeCallbacks(refreshRunnable)
        // refreshRunnable checks the login result once, and a pending result calls this again.
        // That repeats every pollIntervalMs until the handler is cleared.
        handler.postDelayed(refreshRunnable, AlipayLauncher.POLL_INTERVAL_MS)
    }

    override fun createBinding(): PadLoginBinding = PadLoginBinding.inflate(layoutInflater)

    /**
     * Besides the default back handling, this closes every activity and ends the process with exit
     * code 0.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities()
        System.exit(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dialogTitle = intent.getStringExtra("KEY_DIALOG_TITLE")
        EventReporter.report(ReportEvent.LOGIN_PAGE_EX)
        if (!TextUtils.isEmpty(dialogTitle)) {
            DialogManager.showTokenInvalidDialog(this@PadLoginActivity, dialogTitle.toString()) {}
        }
        // Retries the QR request for whichever loginType is current, e.g. after a failed fetch has
        // shown this button.
        binding.tvRefresh.setOnClickListener {
            refreshLoginView()
        }

        // RecyclerView 初始化
        mAdapter = LoginTabAdapter(null)
        mAdapter.listener = object : LoginTabAdapter.OnTabSelectListener {
            override fun onTabSelected(position: Int, title: String?) {
                // Tab position p maps to LoginType.values()[p + 1] because setupLoginTabs left out
                // index 0.
                loginType = LoginType.values()[position + 1]
                refreshLoginView()
            }
        }
        binding.recyclerView.adapter = mAdapter

        showLoading("")
        lifecycleScope.launch {
            checkGray()
        }

        // Registered before the stored value is set below, so that value also reaches the checkbox
        // once the activity becomes active.
        protocolAgreed.observe(this) { agreed ->
            binding.ivCheckFirst.isSelected = agreed
        }
        binding.tvLoginPhone.setOnClickListener {
            openPhoneLogin()
        }

        protocolAgreed.value = SpHelper.getInstance("spInfo").prefs.getInt("sp_login_agree_protocol", 0) == 1
        binding.ivCheckFirst.setOnClickListener {
            // Null counts as not agreed; the new state is both shown and saved as 1 or 0, so it
            // carries over to the next launch.
            val agreed = protocolAgreed.value == true
            protocolAgreed.value = !agreed
            SpHelper.getInstance("spInfo").putInt("sp_login_agree_protocol", if (!agreed) 1 else 0)
        }
        val userTitle = StringUtils.getString(R.string.user_agree_title_no_newline, null)
        val userProtocol = StringUtils.getString(R.string.protocol_user_agreement, null)
        val privacy = StringUtils.getString(R.string.privacy_agreement_title, null)
        val sb = SpannableStringBuilder(userTitle)
        val userSpan = UserAgreementSpan(this, Color.parseColor("#6DDCFC"))
        val privacySpan = PrivacyPolicyClickableSpan(this, Color.parseColor("#6DDCFC"))
        // indexOf returns -1 when a link text is missing from the title, and setSpan then throws,
        // so the title must contain both link texts. Example: a match at index 5 for a 4-character
        // link gives the span 5 to 9, end exclusive.
        val indexUser = userTitle.indexOf(userProtocol)
        val indexUserEnd = indexUser + userProtocol.length
        val indexPolicy = userTitle.indexOf(privacy)
        val indexPolicyEnd = indexPolicy + privacy.length
        sb.setSpan(
            userSpan,
            indexUser,
            indexUserEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.setSpan(
            privacySpan,
            indexPolicy,
            indexPolicyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvAgreementFirst?.setText(sb)
        // LinkMovementMethod is what lets taps on the ClickableSpan ranges fire.
        binding.tvAgreementFirst.setMovementMethod(LinkMovementMethod.getInstance())
    }

    override fun onDestroy() {
        if (popupHolder.isShowing()) {
            popupHolder.dismiss()
        }
        // A null token removes every callback and message, which stops QR polling once the page is
        // gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** 取一次二维码 **/
    fun requestMaQrCode(loginType: LoginType, block: (MaQrCode) -> Unit) {
        // The coroutine runs in lifecycleScope, so it is cancelled with the activity and block
        // runs on the main thread. On success with a result, qrId is stored and block receives the
        // code, while a null result only closes the loading. On failure the message is toasted and
        // shown along with the retry button.
        showLoading(StringUtils.getString(R.string.loading_tips, null))
        val request = LoginRequestByOther(loginType, "")
        lifecycleScope.launch {
            val response = repository.getLoginQrCode(request)
            if (response is ApiResult.Success) {
                dismissLoading()
                val bean = response.result
                // A successful fetch hides the failure layout that an earlier attempt may have
                // left visible.
                binding.layoutQrFailed.visibility = View.GONE
                com.blankj.utilcode.util.LogUtils.log(3, TAG, "getMaQrId success bean: $bean")
                if (bean != null) {
                    qrId = bean.qrId
                    block.invoke(bean)
                }
            } else if (response is ApiResult.Failure) {
                dismissLoading()
                com.blankj.utilcode.util.LogUtils.log(3, TAG, "getMaQrId failed : ${response.msg}")
                ToastUtils2.show(response.msg)
                binding.layoutQrFailed.visibility = View.VISIBLE
                binding.tvRefresh.visibility = View.VISIBLE
                binding.tvStatus.text = response.msg
            }
        }
    }

    /**
     * 登录方式切换，根据当前 loginType 重新请求二维码 / 显示 APP 扫码说明。
     */
    fun refreshLoginView() {
        // Each case rewrites tvScanTip; only the QR cases hit the network and start polling, and
        // any other type leaves the view unchanged.
        when (loginType) {
            LoginType.ALIPAY -> {
                binding.tvScanTip.text = StringUtils.getString(R.string.alipay_scan_tip, null)
                requestMaQrCode(LoginType.ALIPAY) {
                    // The QR image arrives as Base64 text, which is decoded to bytes and then to a
                    // bitmap that Glide draws with 4dp rounded corners.
                    val bytes = Base64.decode(it.qrCode, Base64.DEFAULT)
                    Glide.with(this)
                        .load(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
                        .transform(RoundedCorners(SizeUtils.dp2px(4f)))
                        .into(binding.imgQrCode)
                    qrId = it.qrId
                    // Alipay polling starts only after the image has been handed to Glide.
                    scheduleQrRefresh()
                }
            }
            LoginType.APP -> showAppScanTip()
            LoginType.WEIXIN -> showWechatQr(false)
            else -> {}
        }
    }

    /**
     * Shows the WeChat scan tip, fetches and draws a WeChat QR code and polls for the result. When
     * isSikApp is true and WeChat is installed, it also opens the mini program with this code's id
     * once the mini program config callback runs.
     */
    fun showWechatQr(isSikApp: Boolean) {
        binding.tvScanTip.text = StringUtils.getString(R.string.wechat_scan_tip, null)
        requestMaQrCode(LoginType.WEIXIN) {
            // 展示二维码
            val bytes = Base64.decode(it.qrCode, Base64.DEFAULT)
            Glide.with(this)
                .load(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
                .transform(RoundedCorners(SizeUtils.dp2px(4f)))
                .into(binding.imgQrCode)

            qrId = it.qrId

            if (PayCenter.isWechatInstalled() && isSikApp) {
                // 唤起微信小程序
                val launchMini = {
                    val info = UserManager.INSTANCE.wxAndAlipayInfo
                    if (info != null) {
                        // `it` here is the fetched MaQrCode, since the no-argument launchMini
                        // lambda has none of its own; nothing launches when wxAndAlipayInfo is
                        // null.
                        val data = LaunchWechatData(info.wxAppId, info.maOriginId, it.qrId)
                        WXPayEntryActivity.startLaunchMini(this@PadLoginActivity, data, object : PayResultCallback {
                            override fun onCdkSuccess(code: String?, result: QueryOrderResult?) {}

                            override fun onFailed(code: Int, msg: String?) {
                                com.blankj.utilcode.util.LogUtils.d("--wxapi = LoginActivity startLaunchMini, onFailed code = $code , msg = $msg")
                            }

                            // The two-argument success delegates to the one-argument one, which
                            // only logs; failures are only logged too, so no result from the mini
                            // program changes this screen.
                            override fun onSuccess(message: String?, extra: String?) {
                                onSuccess(message)
                            }

                            override fun onSuccess(message: String?) {
                                com.blankj.utilcode.util.LogUtils.d("--wxapi = LoginActivity startLaunchMini, onSuccess 1111")
                            }
                        })
                    }
                }
                // launchMini runs only when getMiniProgramConfig calls back.
                ConfigUtil2.getMiniProgramConfig(lifecycleScope) {
                    launchMini()
                }
            }

            // 启动轮询
            scheduleQrRefresh()
        }
    }

    /**
     * Highlights the light tip inside the app scan tip with PadLoginColorSpan; as in onCreate, the
     * text must contain it or indexOf gives -1 and setSpan throws. No QR code is requested and no
     * polling starts.
     */
    fun showAppScanTip() {
        val content = StringUtils.getString(R.string.app_scan_tip, null)
        val light = StringUtils.getString(R.string.app_scan_light_tip, null)
        val sb = SpannableStringBuilder(content)
        val start = content.indexOf(light)
        val end = start + light.length
        sb.setSpan(PadLoginColorSpan(Color.parseColor("#6DDCFC")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvScanTip.text = sb

        val loadingTitle = StringUtils.getString(R.string.loading_tips, null)
        showLoading(loadingTitle)
        // lifecycleScope dispatches on Dispatchers.Main.immediate and this block never suspends,
        // so the loading just shown closes at once.
        lifecycleScope.launch {
            dismissLoading()
        }
    }

    fun openPhoneLogin() {
        // Forwards the dialog title, the QR flag and the agreement state (false if unset) to the
        // phone screen, then finishes this one so it leaves the back stack.
        LoginPhoneActivity.start(this@PadLoginActivity, dialogTitle ?: "", showQrLogin, protocolAgreed.value ?: false, false)
        finish()
    }

    /**
     * Colours the highlighted range, but its onClick does nothing, so the text does not act as a
     * link.
     */
    class PadLoginColorSpan(color: Int) : ColorClickableSpan(color) {
        override fun onClick(widget: View) {}
    }


}
