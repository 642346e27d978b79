/*
 * Binds a phone number in two steps on one screen: phone entry (llPhone) and SMS code entry
 * (llSmsCode), switched by visibility. Next and Resend both open a captcha web dialog. A passed
 * captcha comes back over EventBus as a CaptchaSuccessEvent, and captchaSuccess then sends the
 * code request with the Android ID, the spaceless number and the captcha id. Success moves to the
 * code page and hands the result to BindPhoneSendCodeCoroutine through sendCodeAnswered; failures
 * branch on their code. The EventBus registration in onCreate is paired with unregistering in
 * onDestroy.
 */
package com.privilin.cloudpc.android.ui

import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.WebPayDialogFragment
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.SendCodeRequest
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityBindPhoneBinding
import app.event.CaptchaSuccessEvent
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 手机号输入页 与 验证码输入页 共用同一个 Activity，单Activity内部用 visibility 切换两页
 */
class BindPhoneActivity : BaseActivity<ActivityBindPhoneBinding>() {

    /**
     * Both timers are cancelled and set to null in onDestroy.
     */
    var captchaTimer: CountDownTimer? = null
    var resendTimer: CountDownTimer? = null

    /**
     * Taken from the intent in onCreate, so it is null when the extra is missing.
     */
    var wechatState: String? = ""
    /**
     * stripSpaces removes every occurrence of this single space: "123 4567 8901" becomes
     * "12345678901".
     */
    val whitespace = " "

    override fun createBinding(): ActivityBindPhoneBinding = ActivityBindPhoneBinding.inflate(layoutInflater)

    val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wechatState = intent.getStringExtra(KEY_WECHAT_STATE)
        // In landscape the window resizes for the keyboard and in portrait it does not;
        // onConfigurationChanged applies the same rule when the orientation changes.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        // 初始展示手机号页
        mBinding.llPhone.visibility = View.VISIBLE
        mBinding.llSmsCode.visibility = View.GONE

        mBinding.etPhoneNumber.setOnFocusChangeListener { _, hasFocus ->
            mBinding.llPhoneNumberLayout.setBackgroundResource(if (hasFocus) R.drawable.rectangle_edit_focus else R.drawable.bg_1d1d1d_radius_6)
        }
        // Focus and the soft keyboard are requested 200 ms later through the field's own message
        // queue, not while onCreate is still running.
        mBinding.etPhoneNumber.postDelayed({
            mBinding.etPhoneNumber.requestFocus()
            com.blankj.utilcode.util.KeyboardUtils.showSoftInput(mBinding.etPhoneNumber)
        }, 200L)


        mBinding.etPhoneNumber.addTextChangedListener(BindPhoneTextWatcher(this))

        mBinding.tvNext.setOnClickListener { showLoginCaptchaDialog() }
        mBinding.ivClear?.setOnClickListener { mBinding.etPhoneNumber.setText(null) }
        mBinding.ivCodeBack?.setOnClickListener { onBackPressed() }
        mBinding.ivPhoneBack?.setOnClickListener { onBackPressed() }

        mBinding.viewCode?.setOnCodeChangeListener(BindPhoneCodeListener(this))
        mBinding.tvResend?.setOnClickListener { showLoginCaptchaDialog() }

        // 埋点
        val params = mapOf("type" to "4")
        EventReporter.reportWithParams(ReportEvent._3RD_BAND_EX, params)
        // Registration is what lets captchaSuccess receive CaptchaSuccessEvent.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    /**
     * The event is delivered on the main thread, so the handler updates views directly.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun captchaSuccess(info: CaptchaSuccessEvent) {
        // 验证通过后发送短信验证码
        val request = SendCodeRequest(
            UserManager.getAndroidId(),
            stripSpaces(mBinding.etPhoneNumber.text.trim().toString()),
            info.id
        )
        LogUtils.d("--api sendCodeApi() request data== $request")
        showLoading(StringUtils.getString(R.string.loading_tips))
        lifecycleScope.launch {
            val result = NetworkApiImpl.sendPhoneCode(request)
            // The loading indicator is hidden for both outcomes, before the result is checked.
            hideLoading()
            when (result) {
                is ApiResult.Success -> {
                    LogUtils.d("---- 发送手机验证码成功 ---")
                    ToastUtils2.show("验证码已发送")
                    // 切到验证码页
                    mBinding.llPhone.visibility = View.GONE
                    mBinding.llSmsCode.visibility = View.VISIBLE
                    sendCodeAnswered(request, result)
                }

                is ApiResult.Failure -> {
                    (result.code to result.msg).let { (errCode, msg) ->
                        when (errCode) {
                            // For this code, the message is shown and the captcha dialog opens
                            // again for another try; 20017 and 29010 close the screen; any other
                            // code stays here and forwards the failure.
                            10021 -> {
                                LogUtils.e(className, msg)
                                ToastUtils2.show(msg)
                                showLoginCaptchaDialog()
                            }

                            20017, 29010 -> {
                                LogUtils.e(className, msg)
                                ToastUtils2.show(msg)
                                finish()
                            }

                            else -> {
                                LogUtils.e(className, msg)
                                ToastUtils2.show(msg)
                                sendCodeAnswered(request, result)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }


    /**
     * Back from the code page only returns to the phone page. Back from the phone page logs out to
     * the login screen and closes this one.
     */
    override fun onBackPressed() {
        // 如果当前页面是输入验证码,则返回的是输入手机号的页面
        if (mBinding.llSmsCode.visibility == View.VISIBLE) {
            mBinding.llPhone.visibility = View.VISIBLE
            mBinding.llSmsCode.visibility = View.GONE
        } else {
            AppDeviceUtils.logoutToLogin(this, "")
            finish()
        }
    }

    override fun onDestroy() {
        // Pending timers and handler posts are dropped before super.onDestroy, so none of them
        // runs against a destroyed screen.
        captchaTimer?.cancel(); captchaTimer = null
        resendTimer?.cancel(); resendTimer = null
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    /** Runs BindPhoneSendCodeCoroutine's answer step on [result], resumed as after its own request (label 1). */
    fun sendCodeAnswered(request: SendCodeRequest, result: ApiResult<*>) =
        BindPhoneSendCodeCoroutine(this, request, Continuation<Unit>(lifecycleScope.coroutineContext) { it.getOrThrow() }).also { it.label = 1 }.resumeWith(Result.success(result))

    fun stripSpaces(s: String): String {
        return s.replace(whitespace, "")
    }


    fun showLoginCaptchaDialog() {
        // The type query value follows the current orientation, "pad" in landscape and "phone"
        // otherwise.
        val type = if (isLandscape) "pad" else "phone"
        WebPayDialogFragment.newInstance("https://h5.app.example/loginCaptcha?type=$type", 0, 2).show(supportFragmentManager, "webview_dialog")
    }

    companion object {
        const val KEY_WECHAT_STATE = "KEY_WECHAT_STATE"
    }
}
