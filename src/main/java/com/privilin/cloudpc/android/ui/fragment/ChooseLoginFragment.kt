/*
 * Shows the login method chooser: a WeChat row, a phone row, and an agreement checkbox with two
 * tappable policy links. Clicks go to static companion entry points, which report an analytics
 * event and then call back into the fragment. WeChat login requires the agreement flag.
 * getWechatInfo fetches state and scope and passes them to WXEntryActivity.oauthLogin. A returned
 * code then runs getOauthLogin and getOauthLoginResult, which either opens BindPhoneActivity or
 * runs loginSuccessFromWechat. A successful login stores the user in UserManager and SpHelper,
 * reports it, and finishes the host activity once ConfigUtil2.fetchAllConfigs calls back.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.event.LoginEvent
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogConfirmAction
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.UninstallWechatDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CloudOauthLogin
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.UserBean
import com.privilin.cloudpc.android.network.request.BaseRequest
import com.privilin.cloudpc.android.network.request.ClientD
import com.privilin.cloudpc.android.ui.BindPhoneActivity
import com.privilin.cloudpc.android.ui.LoginPhoneActivity
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.StringResultCallback
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.ColorClickableSpan
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.mobile.wxapi.WXEntryActivity
import com.reyun.solar.engine.SolarEngineManager
import com.reyun.solar.engine.infos.SELoginEventModel
import com.reyun.solar.engine.infos.SERegisterEventModel
import app.ui.binding.ChooseLoginFragmentBinding
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class ChooseLoginFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var _binding: ChooseLoginFragmentBinding? = null
    /**
     * Throws if read outside the view lifecycle. Code that can run after the view is gone, such as
     * updateAgreementCheck, reads _binding instead.
     */
    private val binding get() = _binding!!

    private var onPhoneLoginClick: (() -> Unit)? = null
    /**
     * Read from the arguments in onViewCreated and passed on to PhoneInputFragment. It stays false
     * until onViewCreated runs.
     */
    private var isGray = false
    /**
     * Gate for WeChat login. The checkbox click flips it and updateAgreementCheck sets it. Phone
     * login here does not consult it.
     */
    private var isCheckAgree = false

    fun getAgreementCheck(): Boolean = isCheckAgree

    companion object {
        /**
         * The flag goes into the arguments bundle rather than a field, so it survives when the
         * platform recreates the fragment with its saved arguments.
         */
        fun newInstance(isGray: Boolean=false): ChooseLoginFragment {
            val fragment = ChooseLoginFragment()
            val args = Bundle()
            args.putBoolean("isGray", isGray)
            fragment.arguments = args
            return fragment
        }

        // Entry points of ChooseLoginClickListener.
        @JvmStatic
        fun onWechatLoginClick(fragment: ChooseLoginFragment, view: View) {
            // The dialogs below need a host activity, so the click is ignored when the fragment
            // has none or is no longer attached.
            val activity = fragment.activity ?: return
            if (!fragment.isAdded || fragment.isDetached) return
            val params = mapOf("type" to "4")
            EventReporter.reportWithParams(ReportEvent.LOGIN_METHOD_CLICK, params)
            // Without WeChat installed, no auth request is made and only the uninstall dialog is
            // shown.
            if (PayCenter.isWechatInstalled()) {
                // With the box already ticked, auth starts at once. Otherwise the agreement
                // dialog's confirm callback ticks the box before starting auth, and its cancel
                // callback does nothing.
                if (fragment.getAgreementCheck()) {
                    fragment.getWechatInfo()
                }else{
                    DialogManager.showHmAgreeDialog(
                        activity,
                        {
                            fragment.updateAgreementCheck(true)
                            fragment.getWechatInfo()
                        },
                        {}
                    )
                }
            } else {
                val uninstallWechatDialog = UninstallWechatDialog(activity)
                uninstallWechatDialog.dismissListener = DialogConfirmAction({}, 11)
                uninstallWechatDialog.show()
            }
        }

        @JvmStatic
        fun onPhoneLoginButtonClick(fragment: ChooseLoginFragment, view: View) {
            val params = mapOf("type" to "3")
            EventReporter.reportWithParams(ReportEvent.LOGIN_METHOD_CLICK, params)
            // Reports the click first, then swaps fragments. The swap is skipped if the host is
            // not LoginPhoneActivity.
            fragment.goToPhoneInput()
        }

        @JvmStatic
        fun onAgreementToggleClick(fragment: ChooseLoginFragment, view: View) {
            // Flips the flag and mirrors it on the checkbox icon, so a tick sets isSelected true
            // and a second tap clears it.
            fragment.isCheckAgree = !fragment.isCheckAgree
            // This uses binding rather than _binding, which is fine only because the click comes
            // from a view that still exists.
            fragment.binding.ivCheckFirst.isSelected=fragment.isCheckAgree
        }

        /** Confirm of the agreement dialog (MemberInfoDialogListener): ticks the box, then starts WeChat auth. */
        @JvmStatic
        fun onWechatAgreementAccepted(fragment: ChooseLoginFragment) {
            fragment.updateAgreementCheck(true)
            fragment.getWechatInfo()
        }
    }


    /**
     * 获取微信授权参数并拉起微信登录
     */
    private fun getWechatInfo() {
        // lifecycleScope is tied to the fragment's lifecycle, so a response that arrives after the
        // fragment is destroyed is never handled.
        lifecycleScope.launch {
            when (val response = NetworkApiImpl.getWechatAuthUrl(BaseRequest())) {
                is ApiResult.Success -> {
                    LogUtils.d("--api getWechatInfo() == ${response.result}")
                    response.result?.let { oauthLoginResult ->
                        if (TextUtils.isEmpty(oauthLoginResult.scope) || TextUtils.isEmpty(oauthLoginResult.state)) {
                            // Both state and scope must be non-empty to start auth. If either is
                            // missing, the flow stops silently with no toast.
                            return@launch
                        }
                        // context is null once the fragment is detached, and in that case the auth
                        // is not started.
                        context?.let {
                                LogUtils.d("--api oauthLogin = ")
                                WXEntryActivity.oauthLogin(
                                    it,
                                    oauthLoginResult.state,
                                    oauthLoginResult.scope,
                                    object : StringResultCallback {
                                        override fun onSuccess(code: String?, state: String?) {
                                            // Only a result carrying both code and state moves on
                                            // to the server login. Any other result is dropped
                                            // without feedback.
                                            if (!TextUtils.isEmpty(code) &&  !TextUtils.isEmpty(state)) {
                                                val params = mapOf("type" to "4")
                                                EventReporter.reportWithParams(
                                                    ReportEvent.LOGIN_3RD_RESULT,
                                                    params
                                                )
                                                // state is non-null here because the isEmpty check
                                                // above rejects null.
                                                code?.let { getOauthLogin(it, state!!) }
                                            }
                                        }
                                        override fun onFailed(msg: String?) {
                                            LogUtils.d("WechatLoginResult onFailed msg=$msg")
                                        }
                                    })
                        }
                    }
                }

                is ApiResult.Failure -> {
                    LogUtils.d("--api getWechatInfo() Failure == ${response.code} , ${response.msg}")
                    // Failures at every step of this chain surface the server message as a toast.
                    // No retry is attempted.
                    ToastUtils2.show(response.msg)
                }
            }
        }
    }


    /**
     * 获取微信登录结果
     */
    fun getOauthLogin(code: String, state: String) {
        lifecycleScope.launch {
            when (val response =
                NetworkApiImpl.loginByOauth(CloudOauthLogin(code = code, state = state))) {
                is ApiResult.Success -> {
                    LogUtils.d("--api getOauthLogin() == ${response.result}")
                    // The state from the auth request is reused as the key for the follow-up
                    // result query. The response body of this call is only logged.
                    getOauthLoginResult(state)
                }

                is ApiResult.Failure -> {
                    LogUtils.d("--api getOauthLogin() Failure == ${response.code} , ${response.msg}")
                    ToastUtils2.show(response.msg)
                }
            }
        }
    }

    //登录之后获取结果
    fun getOauthLoginResult(state: String) {
        lifecycleScope.launch {
            // This query sends only the state. The code was already consumed by loginByOauth.
            when (val response =
                NetworkApiImpl.checkOauthLoginResult(CloudOauthLogin(code = "", state = state))) {
                is ApiResult.Success -> {
                    LogUtils.d("--api getOauthLoginResult() == ${response.result}")
                    // A success with no body ends the flow without any message.
                    if (response.result == null) return@launch
                    val activity = activity ?: return@launch
                    if (!isAdded || isDetached) return@launch

                    // A loginResult of 1 means the WeChat account still needs a phone number. The
                    // user is sent to BindPhoneActivity with the state, and the login screen is
                    // finished. Any other value is treated as a completed login.
                    if (response.result!!.loginResult == 1) {
                        Intent(activity, BindPhoneActivity::class.java).apply {
                            if (!TextUtils.isEmpty(state)) {
                                putExtra("KEY_WECHAT_STATE", state)
                            }
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            activity.startActivity(this)
                        }
                        // Finishing after startActivity removes the login screen from behind the
                        // bind screen.
                        activity.finish()
                    } else {
                        loginSuccessFromWechat(response.result!!.loginInfo)
                    }
                }

                is ApiResult.Failure -> {
                    LogUtils.d("--api getOauthLoginResult() Failure == ${response.code} , ${response.msg}")
                    ToastUtils2.show(response.msg)
                }
            }
        }
    }


    /**
     * 微信登录成功处理
     */
    fun loginSuccessFromWechat(bean: UserBean) {
        // getString below needs an attached fragment, so nothing is stored when it is not
        // attached.
        if (!isAdded || isDetached) return

        ToastUtils2.show(getString(R.string.login_success))

        UserManager.setUserInfo(bean)
        // The account, user id, token, agreement flag and display name all go into the "spInfo"
        // store, which records the session for later launches.
        SpHelper.getInstance("spInfo")
            .putString("sp_account", bean.saasUid, false)
        SpHelper.getInstance("spInfo")
            .putLong("sp_user_id", bean.userId)
        SpHelper.getInstance("spInfo")
            .putString("sp_user_token", bean.token, false)
        SpHelper.getInstance("spInfo")
            .putInt("sp_login_agree_protocol", 1)
        SpHelper.getInstance("spInfo")
            .putString("sp_current_user_name", bean.usernameView, false)

        // The key is prefixed with the display name, so the flag is kept per user. For example,
        // user1 gets "user1SP_NEW_USER_REWARD".
        SpHelper
            .getInstance("clearPadSpInfo")
            .putBoolean(
                "${bean.usernameView}SP_NEW_USER_REWARD",
                bean.isNewUser,
                false
            )

        SolarEngineManager.getInstance().login(bean.userId.toString())

        EventReporter.reportFor3rd(
            "A006",
            null
        )

        // The uuid is saved only when the server sent a non-empty one. Otherwise any previously
        // saved value is left unchanged.
        bean.hmUuid.takeIf { !it.isNullOrEmpty() }?.let {
            ClientD.saveUuid(it)
        }

        // LoginEvent is posted and the activity finished only from this callback. The finish is
        // skipped if the fragment has been detached by then.
        ConfigUtil2.fetchAllConfigs(lifecycleScope) {
            org.greenrobot.eventbus.EventBus.getDefault().post(LoginEvent())
            activity?.takeIf { isAdded && !isDetached }?.apply {
                finish()
            }
        }

        // These reports sit outside the fetchAllConfigs callback, so they do not depend on it
        // completing. New users are tracked as a registration and others as a login.
        if (bean.isNewUser) {
            EventReporter.reportWithParams(
                ReportEvent.REGISTER_SUCCESS,
                null

            )
            SolarEngineManager.getInstance()
                .trackAppRegister(
                    SERegisterEventModel(
                        "WeChat",
                        "success", null
                    )
                )
        } else {
            EventReporter.reportWithParams(
                ReportEvent.LOGIN_SUCCESS,
                null
            )
            SolarEngineManager.getInstance().trackAppLogin(
                SELoginEventModel(
                    "WeChat", "success",
                    null
                )
            )
        }

    }

    private fun goToPhoneInput() {
        // Only LoginPhoneActivity can swap fragments, so any other host makes this a no-op.
        val activity = activity as? LoginPhoneActivity ?: return
        if (!isAdded || isDetached) return
        // isGray is forwarded so the phone input screen gets the same flag this screen was created
        // with.
        activity.switchFragment(PhoneInputFragment.newInstance(isGray), false)
    }






    private fun initView() {
        // The same listener class serves all three views. The index 0, 1 or 2 tells it which view
        // was clicked.
        binding.llWechatLogin.setOnClickListener(ChooseLoginClickListener(this, 0))
        binding.llPhoneLogin.setOnClickListener(ChooseLoginClickListener(this, 1))
        // Restores the icon from the flag, because the view can be recreated while the fragment
        // keeps its state.
        binding.ivCheckFirst.isSelected=isCheckAgree
        binding.ivCheckFirst.setOnClickListener(ChooseLoginClickListener(this, 2))
        setLinkTextForFirst()

    }


    private fun setLinkTextForFirst() {
        val fullText = StringUtils.getString(R.string.user_agree_title_no_newline)
        val part1 = StringUtils.getString(R.string.protocol_user_agreement)
        val part2 = StringUtils.getString(R.string.privacy_agreement_title)

        val spannable = SpannableStringBuilder(fullText)

        // 用户协议 点击处理
        val userAgreementColor = Color.parseColor("#12CDDC")
        val userAgreementSpan = object : ColorClickableSpan(userAgreementColor) {
            override fun onClick(widget: View) {
                val activity = context ?: return
                if (!isAdded || isDetached) return
                WebActivity.start(
                    activity,
                    AppDeviceUtils.getUserAgreementUrl(),
                    0,
                    StringUtils.getString(R.string.user_agreement)
                )
            }
        }

        // 隐私政策 点击处理
        val privacyColor = Color.parseColor("#12CDDC")  // 可自定义颜色
        val privacySpan = object : ColorClickableSpan(privacyColor) {
            override fun onClick(widget: View) {
                val activity = context ?: return
                if (!isAdded || isDetached) return
                WebActivity.start(
                    activity,
                    AppDeviceUtils.getPrivacyUrl(),
                    0,
                    StringUtils.getString(R.string.privacy_agreement)
                )
            }
        }

        val start1 = fullText.indexOf(part1)
        val end1 = start1 + part1.length

        val start2 = fullText.indexOf(part2)
        val end2 = start2 + part2.length

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a phrase out of its clickable
        // span.
        spannable.setSpan(userAgreementSpan, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(privacySpan, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvAgreementFirst.text = spannable
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans.
        binding.tvAgreementFirst.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ChooseLoginFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment itself
        // lives on, for example in the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isGray is read here rather than in onCreate, which is why it is set only once the view
        // exists.
        isGray = arguments?.getBoolean("isGray", false) ?: false
        initView()
        // The page view is reported each time the view is created, so returning to this fragment
        // reports it again.
        val params = mapOf("type" to "3")
        EventReporter.reportWithParams(ReportEvent.LOGIN_PAGE_EX, params)
    }
    fun updateAgreementCheck(isCheckAgree: Boolean) {
        this.isCheckAgree = isCheckAgree
        // The flag is updated even when the view is gone. The icon is updated only if the binding
        // still exists, and initView restores it later.
        _binding?.ivCheckFirst?.isSelected = isCheckAgree
    }
}
