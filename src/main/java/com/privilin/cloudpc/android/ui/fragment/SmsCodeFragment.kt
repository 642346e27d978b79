/*
 * Runs the SMS verification-code step of phone login: it takes the phone number and a gray flag
 * from its arguments, shows a resend countdown, and logs in as soon as the code view reports a
 * full code. Resending goes through a captcha dialog first, and the SMS request is sent only when
 * a CaptchaSuccessEvent arrives over EventBus. A successful login saves the user and fetches
 * configs, then finishes the activity. In the gray flow an unbound account is sent to the bind
 * screen. A failed login marks the code as wrong, vibrates and clears the entry two seconds later.
 * Two CountDownTimers and the view binding live only from view creation to onDestroyView.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Vibrator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.db.AccountRecordDao
import app.event.CaptchaSuccessEvent
import app.event.LoginEvent
import app.ui.binding.FragmentSmsCodeBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.WebPayDialogFragment
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MaQrCode
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.UserBean
import com.privilin.cloudpc.android.network.request.ClientD
import com.privilin.cloudpc.android.network.request.LoginRequest
import com.privilin.cloudpc.android.network.request.SendCodeRequest
import com.privilin.cloudpc.android.ui.BindWechatOrAliActivity
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.LoginType
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.VerificationCodeView
import com.privilin.cloudpc.mobile.R
import com.reyun.solar.engine.SolarEngineManager
import com.reyun.solar.engine.infos.SELoginEventModel
import com.reyun.solar.engine.infos.SERegisterEventModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class SmsCodeFragment : Fragment() {

    private var _binding: FragmentSmsCodeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null, so every
     * timer and callback that touches views must run inside that window.
     */
    private val binding get() = _binding!!

    private var phoneNumber = ""
    /**
     * Chooses between the loginByPhoneV2 flow and the plain phone login. It is read once from the
     * arguments in onViewCreated.
     */
    private var isGray = false
    /**
     * Set to true when a countdown starts and back to false only when it finishes while the
     * fragment is still added.
     */
    var isCountDowning = false

    private var timer: CountDownTimer? = null
    private var codeErrorTimer: CountDownTimer?=null

    private fun goVibrate() {
        // A one-second buzz signals a wrong code. The deprecated vibrate(long) call needs the
        // VIBRATE permission.
        val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(1000)
    }


    private fun initView() {
        if (phoneNumber.isNotEmpty()) {
            binding.tvSendTo.text = "${getString(R.string.msg_send_to)} $phoneNumber"
        }
        binding.viewCode.setOnCodeChangeListener(object : VerificationCodeView.OnCodeChangeListener {
            override fun onComplete(text: String?) {
                // A null completed code is ignored, so no request is sent.
                if(text!=null){
                    if(isGray) {
                        startLoginV3(LoginRequest(phoneNumber, text))
                    }else{
                        startLogin(LoginRequest(phoneNumber, text))
                    }
                }
            }

            override fun onTextChange(text: String?) {
                // Cancels a pending two-second clear so it cannot wipe digits the user has just
                // started typing again.
                if(codeErrorTimer!=null){
                    codeErrorTimer?.cancel()
                    codeErrorTimer=null
                }
            }
        })
        binding.tvResend.setOnClickListener(FragmentClickDispatcher(this, 5))

        // The short delay lets the code view attach before it takes focus. The first 60-second
        // countdown starts without any send request from here, which assumes a code was already
        // sent before this screen opened.
        lifecycleScope.launch {
            delay(100)
            getFocus()
            startCountDown(60000)
        }
    }

    /** Click entry point (FragmentClickDispatcher 5). */
    fun handleCodeClick(view: View) {
        // Only reports the click and opens the captcha. The SMS itself is requested later in
        // captchaSuccess.
        EventReporter.report(ReportEvent.LOGIN_CODE_CLICK)
        sendCode()
    }


    private fun loginSuccess(user: UserBean,phone:String?) {
        ToastUtils2.show(getString(R.string.login_success))
        UserManager.setUserInfo(user)

        // The session is persisted under fixed keys in the "spInfo" store, so other screens can
        // restore the account, user id, token and display name.
        SpHelper.getInstance("spInfo").putString("sp_account",user.saasUid, false)
        SpHelper.getInstance("spInfo").putLong("sp_user_id",user.userId)
        SpHelper.getInstance("spInfo").putString("sp_user_token",user.token, false)
        SpHelper.getInstance("spInfo").putInt("sp_login_agree_protocol",1)
        SpHelper.getInstance("spInfo").putString("sp_current_user_name",user.usernameView, false)
        // The key starts with the display name, so each account keeps its own new-user reward
        // flag.
        SpHelper.getInstance("clearPadSpInfo")
            .putBoolean(user.usernameView + "SP_NEW_USER_REWARD", user.isNewUser, false)
        SolarEngineManager.getInstance().login(user.userId.toString())
        if (phone != null) {
            AccountRecordDao().insertAccount(phone)
        }
        EventReporter.reportFor3rd("A006", null)
        // The uuid is saved only when it is non-null and non-empty.
        if(!TextUtils.isEmpty(user.hmUuid)){
            user.hmUuid?.let { ClientD.saveUuid(it) }
        }
        // LoginEvent is posted and the host activity finished only inside the config-fetch
        // callback, so listeners see a login after configs are loaded.
        ConfigUtil2.fetchAllConfigs(lifecycleScope){
            EventBus.getDefault().post(LoginEvent())
            requireActivity().finish()
        }

        // Register or login events go to both reporters, depending on the server's isNewUser flag.
        if (user.isNewUser) {
            EventReporter.reportWithParams(ReportEvent.REGISTER_SUCCESS, null)
            SolarEngineManager.getInstance().trackAppRegister(SERegisterEventModel("iPhone","success",null))
        } else {
            EventReporter.reportWithParams(ReportEvent.LOGIN_SUCCESS, null)
            SolarEngineManager.getInstance().trackAppLogin(SELoginEventModel("iPhone","success",null))
        }
    }


    private fun sendCode(){
        val url = "https://captcha-host.example/loginCaptcha?type=" + (if (AppDeviceUtils.isPad) "pad" else "phone")
        // The captcha page reports success through a CaptchaSuccessEvent, which triggers
        // sendCodeApi.
        WebPayDialogFragment.newInstance(url).show(requireActivity().supportFragmentManager, "webview_dialog")
    }
    private fun sendCodeApi(request:SendCodeRequest){
        LogUtils.d("--api sendCodeApi() request data== $request")
        (requireActivity() as BaseActivity<*>).showLoading(getString(R.string.loading_tips))
        lifecycleScope.launch {
            when(val result = NetworkApiImpl.sendPhoneCode(request)){
                is ApiResult.Success->{
                    (requireActivity() as BaseActivity<*>).dismissLoading()
                    LogUtils.d("--api sendCodeApi() Success")
                    EventReporter.report(ReportEvent.LOGIN_CODE_SUCCESS)
                    // Only a successful send restarts the 60-second countdown. On failure the
                    // resend button stays as it was.
                    startCountDown(60*1000)
                    ToastUtils2.show(getString(R.string.code_has_send))
                }
                is ApiResult.Failure->{
                    (requireActivity() as BaseActivity<*>).dismissLoading()
                    LogUtils.d(DialogHelper.failureToString(result,
                        StringBuilder("--api sendCodeApi() Failure == ")," , "))
                    ToastUtils2.show(result.msg)
                }
            }
        }
    }

    private fun startLogin(request: LoginRequest) {
        LogUtils.d("--api login() request data== $request")
        (requireActivity() as BaseActivity<*>).showLoading(getString(R.string.loading_tips))
        lifecycleScope.launch {
            when (val result = NetworkApiImpl.loginByPhone(request)) {
                is ApiResult.Success -> {
                    (requireActivity() as BaseActivity<*>).dismissLoading()
                    LogUtils.d(DialogHelper.successToString(result, StringBuilder("--api login() == ")))
                    // A success with a null body closes the loading dialog but leaves the user on
                    // this screen.
                    result.result?.let {
                        loginSuccess(it,request.phone)
                    }
                }

                is ApiResult.Failure -> {
                    (requireActivity() as BaseActivity<*>).dismissLoading()
                    LogUtils.d(DialogHelper.failureToString(result,
                        StringBuilder("--api login() Failure == ")," , "))
                    // This failure path is the same as in startLoginV3: mark the code red, show a
                    // message, schedule the clear, then vibrate.
                    setCodeError(true)
                    // Result code -10001 shows the local network-failure text, and any other code
                    // shows the server's message.
                    if (result.code == -10001) {
                        ToastUtils2.show(getString(R.string.network_fail_tips))
                    } else {
                        ToastUtils2.show(result.msg)
                    }
                    startCodeErrorTimer()
                    goVibrate()
                }
            }
        }
    }

    private fun startLoginV3(loginRequest: LoginRequest) {
        LogUtils.d("--api loginV3() request data== $loginRequest")
        (requireActivity() as BaseActivity<*>).showLoading(getString(R.string.loading_tips))
        lifecycleScope.launch {
            when (val result = NetworkApiImpl.loginByPhoneV2(loginRequest)) {
                is ApiResult.Success -> {
                    (requireActivity() as BaseActivity<*>).dismissLoading()
                    LogUtils.d(DialogHelper.successToString(result, StringBuilder("--api loginV3() == ")))
                    result.result?.let {

                        if (it.bindFlag) { //直接登录
                            it.loginInfo?.let {
                                loginSuccess(it,loginRequest.phone)
                            }
                        } else { //跳转绑定wx ali
                                    // A null QR list means nothing happens after the loading
                                    // dialog closes.
                                    it.qrCodeList?.let {
                                        var maQrIdInfoWx: MaQrCode? = null
                                        var maQrIdInfoAli: MaQrCode? = null
                                        for (maQrCode in it) {
                                            // An entry whose qrType equals LoginType.ALIPAY's
                                            // string goes to the Alipay slot. Any other entry,
                                            // including a null one, goes to the WeChat slot. When
                                            // types repeat, the last one wins.
                                            if (maQrCode?.qrType == LoginType.ALIPAY.toString()){
                                                maQrIdInfoAli = maQrCode
                                            }else {
                                                maQrIdInfoWx = maQrCode
                                            }
                                        }
                                        val context: Context = requireActivity()
                                        val intent = Intent(context, BindWechatOrAliActivity::class.java)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        intent.putExtra("EXTRA_KEY_WX_MAQRIDINFO", maQrIdInfoWx)
                                        intent.putExtra("EXTRA_KEY_ALI_MAQRIDINFO", maQrIdInfoAli)

                                        context.startActivity(intent)
                                        // The bind activity is started from the hosting activity,
                                        // which then finishes, so back does not return here.
                                        requireActivity().finish()
                                    }

                        }
                    }
                }

                is ApiResult.Failure -> {
                    (requireActivity() as BaseActivity<*>).dismissLoading()
                    LogUtils.d(DialogHelper.failureToString(result,
                        StringBuilder("--api loginV3() Failure == ")," , "))
                    setCodeError(true)
                    if (result.code == -10001) {
                        ToastUtils2.show(getString(R.string.network_fail_tips))
                    } else {
                        ToastUtils2.show(result.msg)
                    }
                    startCodeErrorTimer()
                    goVibrate()
                }
            }
        }
    }


    /**
     * Delivered on the main thread, and only while the fragment is registered, from onViewCreated
     * to onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun captchaSuccess(info: CaptchaSuccessEvent) {
        // The captcha result id is sent along with the Android id and the stored phone number.
        sendCodeApi(SendCodeRequest(UserManager.getAndroidId(), phoneNumber, info.id))
    }


    fun getFocus() {
        binding.viewCode.getFocus()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSmsCodeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Timers are cancelled before the binding is cleared so a late tick or finish cannot reach
        // a null binding.
        timer?.cancel()
        timer = null
        codeErrorTimer?.cancel()
        codeErrorTimer = null
        EventBus.getDefault().unregister(this)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to an empty number and the non-gray flow. An empty number
        // also leaves tvSendTo unchanged in initView.
        phoneNumber = arguments?.getString(ARG_PHONE_NUMBER) ?: ""
        isGray = arguments?.getBoolean(ARG_IS_GRAY, false) ?: false
        // Registers before initView so a captcha result cannot arrive unheard once the screen is
        // live.
        EventBus.getDefault().register(this)
        initView()
    }

    fun setCodeError(isError: Boolean) {
        binding.viewCode.setIsError(isError)
    }

    fun startCodeErrorTimer(){
        // Restarting replaces any earlier clear, so only the latest failure's two-second delay
        // counts.
        codeErrorTimer?.cancel()
        codeErrorTimer=null
        codeErrorTimer=object : CountDownTimer(2000,1000){
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {

            }
            // Clears the entered code only if the fragment is still added.
            override fun onFinish() {
                if(isAdded&&!isDetached)
                binding.viewCode.setText("")
            }
        }
        codeErrorTimer?.start()
    }

    fun startCountDown(millisInFuture: Long) {
        binding.llTime.visibility = View.VISIBLE
        binding.tvResend.visibility = View.GONE
        // Any running countdown is replaced, so a resend resets the display rather than running
        // two timers.
        timer?.cancel()
        timer = null
        isCountDowning = true
        timer = object : CountDownTimer(millisInFuture, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                if(isAdded&&!isDetached) {
                    // Integer division truncates, for example 42,700 ms left shows 42.
                    val seconds = (millisUntilFinished / 1000).toInt()
                    binding.tvResendTime.text = getString(R.string.activation_code_time, seconds)
                }else{
                    // A timer that outlives its fragment stops itself instead of touching the
                    // binding.
                    cancel()
                }
            }

            override fun onFinish() {
                // If the fragment is gone, the flag and views are left unchanged.
                if(isAdded&&!isDetached) {
                    binding.llTime.visibility = View.GONE
                    binding.tvResend.visibility = View.VISIBLE
                    isCountDowning = false
                }
            }
        }.start()
    }

    companion object {
        private const val ARG_PHONE_NUMBER = "phoneNumber"
        private const val ARG_IS_GRAY = "isGray"

        /**
         * The arguments survive fragment recreation, and isGray defaults to the plain login flow.
         */
        fun newInstance(phoneNumber: String, isGray: Boolean = false): SmsCodeFragment {
            return SmsCodeFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PHONE_NUMBER, phoneNumber)
                    putBoolean(ARG_IS_GRAY, isGray)
                }
            }
        }
    }


}
