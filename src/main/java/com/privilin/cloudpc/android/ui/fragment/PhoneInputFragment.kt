/*
 * Drives the phone-number step of login: the user types a number or picks it from a history popup,
 * accepts the agreement, and then a captcha web dialog opens before the verification code is
 * requested. A TextWatcher puts the input into 3-4-4 groups. It enables the next button only at 11
 * digits, and otherwise queries saved accounts on the DAO's executor, whose results go through
 * onAccountListLoaded to the PopupHolder. The number is stored in currentPhoneNumber when the next
 * step starts. The EventBus handler captchaSuccess later reads it to send the code request and, on
 * success, switch to SmsCodeFragment. On pads in landscape, a global layout listener that re-arms
 * itself resizes a spacer while the visible window frame is shorter than the root.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import app.ui.binding.PhoneInputBinding

import app.db.AccountInfo
import app.db.AccountQueryTask
import app.db.AccountRecordDao

import app.event.CaptchaSuccessEvent

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.PopupHolder
import com.privilin.cloudpc.android.dialog.PopupUpdateTask
import com.privilin.cloudpc.android.dialog.WebPayDialogFragment
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.SendCodeRequest
import com.privilin.cloudpc.android.ui.LoginPhoneActivity
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.ui.adapter.AccountHistoryAdapter
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.ColorClickableSpan
import com.privilin.cloudpc.mobile.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 手机号输入页
 */
class PhoneInputFragment : Fragment() {

    companion object {
        /**
         * The flag is stored under "isGray" in the arguments bundle, read back in onViewCreated
         * and passed on unchanged to SmsCodeFragment.
         */
        fun newInstance(isGray: Boolean = false): PhoneInputFragment {
            val fragment = PhoneInputFragment()
            val args = Bundle()
            args.putBoolean("isGray", isGray)
            fragment.arguments = args
            return fragment
        }
    }

    private var isGray = false

    private var _binding: PhoneInputBinding? = null
    /**
     * Throws once onDestroyView clears _binding, so callbacks that may run late read _binding and
     * return on null instead of using this getter.
     */
    private val binding get() = _binding!!

    /**
     * Agreement checkbox state; it gates handleSendCodeClick and is changed by the toggle, by
     * updateAgreementCheck and when the agreement dialog is confirmed.
     */
    private var isCheckAgree = false
    val agreementCheck: Boolean get() = isCheckAgree

    /**
     * Latest saved-account result, set only in onAccountListLoaded; when it is null or empty, the
     * popup's dismiss listener hides the history icon.
     */
    var accountList: List<AccountInfo>? = null
    /**
     * Holds the executor and the single pending query task, so each new keystroke can cancel the
     * previous query.
     */
    private val dao = AccountRecordDao()

    // 当前输入的手机号
    private var currentPhoneNumber: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isGray = arguments?.getBoolean("isGray", false) ?: false
        // 注册事件总线
        EventBus.getDefault().register(this)
        initView()
        
        // 登录页展示埋点
        val params = mapOf("type" to "2")
        EventReporter.reportWithParams(ReportEvent.LOGIN_PAGE_EX, params)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PhoneInputBinding.inflate(inflater, container)
        return binding.root
    }

    private fun initView() {
        binding.phoneNumberInput.setOnFocusChangeListener(this::handlePhoneFocusChange)
        binding.phoneNumberInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Example: "13812345678" becomes "138 1234 5678". Calling setText from inside the
                // watcher re-enters afterTextChanged, but the text then already equals its
                // formatted form, so this branch is skipped and there is no loop.
                val resultStr = setPhoneType(s.toString())
                // Thirteen characters is exactly eleven digits plus two spaces; a twelfth digit
                // would format to 15 characters, so longer input is left as typed.
                if (resultStr != s.toString() && resultStr.length <= 13) {
                    binding.phoneNumberInput.setText(resultStr)
                    binding.phoneNumberInput.setSelection(resultStr.length)
                }
                // Empty text, including after onClearPhoneClick, restores the 16sp size and
                // default typeface; any text switches to 20sp in the bundled font.
                if (s.isEmpty()) {
                    binding.phoneNumberLayout.setBackgroundResource(R.drawable.rectangle_edit_focus)
                    binding.phoneNumberInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    binding.phoneNumberInput.typeface = Typeface.DEFAULT
                } else {
                    binding.phoneNumberInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                    binding.phoneNumberInput.typeface = Typeface.createFromAsset(requireContext().assets, "font/D-DIN-PRO-600-SemiBold.otf")
                }
                // Any edit hides an error shown earlier by showPhoneNumberError or by the focus
                // handler.
                binding.phoneNumberErrorText.visibility = View.INVISIBLE
                binding.clearIcon.visibility = View.VISIBLE

                val phoneNum = binding.phoneNumberInput.text
                val phoneStr = getPhoneNoSpace(phoneNum.trim().toString())
                // The next button is enabled only when the text, spaces removed, is exactly 11
                // characters long; a complete number closes the history popup instead of starting
                // a query.
                if (isTelPhoneNumber(phoneStr)) {
                    binding.nextText.isEnabled = true
                    accountHistoryDialog.dismiss()
                } else {
                    binding.nextText.isEnabled = false
                    // The query uses the text without grouping spaces, e.g. "138 12" becomes
                    // "13812"; empty input is queried as an empty string.
                    val settings = s.toString().replace(sparater, "")
                    // 取消上一次未完成的查询，再按当前输入查询历史账号
                    dao.task?.cancel(true)
                    dao.task = dao.executor.submit(AccountQueryTask(dao, settings, MultiCallbackListener(this@PhoneInputFragment, 0)))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.nextText.setOnClickListener(this::handleSendCodeClick)
        binding.checkIcon.isSelected = isCheckAgree
        binding.checkIcon.setOnClickListener(this::onAgreeToggleClick)
        binding.clearIcon.setOnClickListener(this::onClearPhoneClick)
        binding.logoIcon.setOnClickListener(this::onHistoryClick)

        setLinkText()
    }

    /**
     * Builds the agreement sentence with two clickable ranges, each opening WebActivity on its
     * document URL; LinkMovementMethod is what lets the spans receive taps.
     */
    private fun setLinkText() {
        val fullText = StringUtils.getString(R.string.user_agree_title_no_newline)
        val userAgreementText = StringUtils.getString(R.string.protocol_user_agreement)
        val privacyText = StringUtils.getString(R.string.privacy_agreement_title)

        val spannableString = SpannableStringBuilder(fullText)


        val userAgreementClick = object : ColorClickableSpan(Color.parseColor("#6DDCFC")) {
            override fun onClick(widget: View) {
                WebActivity.start(
                    requireContext(),
                    AppDeviceUtils.getUserAgreementUrl(),
                    0,
                    StringUtils.getString(R.string.user_agreement)
                )
            }
        }

        val privacyClick = object : ColorClickableSpan(Color.parseColor("#6DDCFC")) {
            override fun onClick(widget: View) {
                WebActivity.start(
                    requireContext(),
                    AppDeviceUtils.getPrivacyUrl(),
                    0,
                    StringUtils.getString(R.string.privacy_agreement)
                )
            }
        }

        // Ranges come from indexOf on the localized strings, so the full text must contain both
        // titles; a missing title gives -1, and setSpan rejects a negative start.
        val userAgreementStart = fullText.indexOf(userAgreementText)
        val userAgreementEnd = userAgreementStart + userAgreementText.length
        val privacyStart = fullText.indexOf(privacyText)
        val privacyEnd = privacyStart + privacyText.length

        spannableString.setSpan(userAgreementClick, userAgreementStart, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(privacyClick, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.agreementText.text = spannableString
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Removes every grouping space; used before length checks and before storing the number that
     * is sent.
     */
    fun getPhoneNoSpace(phoneNumber: String): String {
        return phoneNumber.replace(sparater, "")
    }

    /**
     * Only opens the captcha web dialog, choosing the pad or phone page from AppDeviceUtils.isPad;
     * the code request itself is made later in captchaSuccess when a CaptchaSuccessEvent arrives.
     */
    private fun sendCode() {
        val url = "https://h5.appservice.example/loginCaptcha?type=${if (AppDeviceUtils.isPad) "pad" else "phone"}"
        LogUtils.e("sendCode url = $url")

        WebPayDialogFragment.newInstance(url, dialogType = 2).show(
            requireActivity().supportFragmentManager,
            "webview_dialog"
        )
    }

    /**
     * The single space used both to insert groups and to strip them again.
     */
    private val sparater = " "
    /**
     * Strips existing spaces, then inserts one before each index i where i % 4 == 3 (3, 7, 11 …),
     * giving 3-4-4 groups for 11 digits; empty input returns an empty string.
     */
    fun setPhoneType(number: String): String {
        val phoneNum = number.replace(sparater, "")
        val sb = StringBuilder()
        for (i in 0 until phoneNum.length) {
            if (i % 4 == 3) {
                sb.append(sparater)
            }
            sb.append(phoneNum[i])
        }
        return sb.toString()
    }


    /**
     * Shared by showHistory, onAccountListLoaded and every dismiss path; it carries the
     * PopupWindow, the adapter and the handler used for updates.
     */
    val accountHistoryDialog = PopupHolder()

    /**
     * 账号记录
     */
    fun showHistory() {
        // Acts as a toggle, so tapping the history icon while the popup is open closes it.
        if (accountHistoryDialog.isShowing()) {
            accountHistoryDialog.dismiss()
            return
        }
        val context = requireContext()
        val list = accountList
        val anchor = binding.phoneNumberLayout
        accountHistoryDialog.adapter = AccountHistoryAdapter(context, list)
        val listView = View.inflate(context, R.layout.pop_account_list_view, null) as ListView
        listView.adapter = accountHistoryDialog.adapter
        val maxCount = accountHistoryDialog.maxVisibleItems
        // 账号超过最大显示条数时限制弹窗高度
        val popupWindow = if (list != null && list.size > maxCount) {
            // Rows are taken as 52dp: if maxVisibleItems were 4, six accounts would give a
            // 208dp-high scrolling list, while four or fewer wrap their content.
            PopupWindow(listView, anchor.width, SizeUtils.dp2px(52f) * maxCount)
        } else {
            PopupWindow(listView, anchor.width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        accountHistoryDialog.popupWindow = popupWindow
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        popupWindow.update()
        // Sized to the input box's width and shown 4dp below it.
        popupWindow.showAsDropDown(anchor, 0, SizeUtils.dp2px(4f))
        // Picking an account writes its formatted number into the input, which runs the watcher
        // again; an 11-digit account then enables the next button.
        accountHistoryDialog.adapter?.listener = object : AccountHistoryAdapter.OnAccountActionListener {
            override fun onSelect(accountInfo: AccountInfo?) {
                val resultPhoneStr = setPhoneType(accountInfo!!.account)
                binding.phoneNumberInput.setText(resultPhoneStr)
                binding.phoneNumberInput.setSelection(resultPhoneStr.length)
                accountHistoryDialog.dismiss()
            }

            override fun onDelete(accountInfo: AccountInfo?, position: Int) {

            }
        }
        // On close, the history icon is hidden only if no accounts are loaded.
        popupWindow.setOnDismissListener {
            if (accountList.isNullOrEmpty()) {
                binding.logoIcon.visibility = View.GONE
            }
        }
    }

    // 人机验证成功事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun captchaSuccess(info: CaptchaSuccessEvent) {
        // currentPhoneNumber must already be set; handleSendCodeClick and onPhoneNumberConfirmed
        // set it before opening the captcha dialog.
        val captchaId = info.id
        val request = SendCodeRequest(
            UserManager.getAndroidId(),
            currentPhoneNumber,
            captchaId
        )
        sendCodeApi(request)
    }

    private fun sendCodeApi(request: SendCodeRequest) {
        LogUtils.d("--api sendCodeApi() request data== $request")
        (requireActivity() as BaseActivity<*>).showLoading(StringUtils.getString(R.string.loading_tips))
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the request coroutine is cancelled together with the
            // fragment's lifecycle.
            when (val result = NetworkApiImpl.sendPhoneCode(request)) {
                is ApiResult.Success -> {
                    (requireActivity() as BaseActivity<*>).dismissLoading()
                    LogUtils.d("--api sendCodeApi() Success")
                    EventReporter.report(ReportEvent.LOGIN_CODE_SUCCESS)  // 获取验证码成功埋点
                    // Success moves on to SmsCodeFragment with the number that was sent; failure
                    // stays here and shows the server message under the input, or an empty message
                    // when msg is null.
                    goSmsCode()
                    ToastUtils2.show(getString(R.string.code_has_send))
                }
                is ApiResult.Failure -> {
                    (requireActivity() as BaseActivity<*>).dismissLoading()
                    LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api sendCodeApi() Failure == "), " , "))
                    showPhoneNumberError(result.msg ?: "")
                }
                else -> {}
            }
        }
    }

    /**
     * Red border plus visible text; the next edit, handled in the watcher, hides the message
     * again.
     */
    fun showPhoneNumberError(errorMsg: String) {
        binding.phoneNumberLayout.setBackgroundResource(R.drawable.bg_31314d_radius_6_red)
        binding.phoneNumberErrorText.text = errorMsg
        binding.phoneNumberErrorText.visibility = View.VISIBLE
    }

    private fun goSmsCode() {
        val fragment = SmsCodeFragment.newInstance(currentPhoneNumber, isGray)
        // The cast requires the host to be a LoginPhoneActivity and throws otherwise.
        val activity = requireActivity() as LoginPhoneActivity
        activity.switchFragment(fragment, false)
    }

    /**
     * 判断电话号码
     */
    fun isTelPhoneNumber(phoneNo: String?) : Boolean {
        // Length is the only test: null or any length other than 11 gives false, and characters
        // are not checked to be digits.
        return !(phoneNo == null || phoneNo.length != 11)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The popup is closed before binding is cleared, since its listeners write to binding.
        if (accountHistoryDialog.isShowing()) {
            accountHistoryDialog.dismiss()
        }
        // The listener may already be gone, because it removes itself on each layout pass; the try
        // block keeps a failure here from stopping teardown.
        _binding?.root?.viewTreeObserver?.let { observer ->
            try {
                observer.removeOnGlobalLayoutListener(onGlobalLayoutListener)
            } catch (e: Exception) {
                LogUtils.w("onDestroyView: 移除监听器失败", e)
            }
        }
        _binding = null
        // 注销事件总线
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // In landscape the layout listener is re-armed on resume; checkAgreementShow does nothing
        // unless the device is a pad.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            checkAgreementShow()
        }
    }

    override fun onPause() {
        super.onPause()
        // Mirrors checkAgreementShow, which registers only on pads, so no layout work is triggered
        // while paused.
        if (AppDeviceUtils.isPad) {
            _binding?.root?.viewTreeObserver?.let { observer ->
                observer.removeOnGlobalLayoutListener(onGlobalLayoutListener)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (accountHistoryDialog.isShowing()) {
            accountHistoryDialog.dismiss()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a switch to landscape re-arms the listener; portrait keeps whatever weight
        // adjustKeyBoard last set.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                checkAgreementShow()
            }
        }
    }

    /**
     * Fires for one layout pass at a time: it removes itself, waits 150 ms, adjusts the spacer,
     * waits 100 ms and calls checkAgreementShow, which registers it again on a landscape pad. The
     * binding and attachment checks before and after each delay end the chain once the view is
     * gone.
     */
    private val onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val bind = _binding ?: return
            if (!isAdded || isDetached) return
            try {
                bind.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            } catch (e: Exception) {
                LogUtils.w("onGlobalLayout: 移除监听器失败", e)
                return
            }
            // 再次校验，避免协程在页面销毁后执行
            if (!isAdded || isDetached) return
            lifecycleScope.launch {
                if (!isAdded || isDetached || _binding == null) return@launch
                delay(150)
                if (!isAdded || isDetached || _binding == null) return@launch
                adjustKeyBoard()
                delay(100)
                if (!isAdded || isDetached || _binding == null) return@launch
                checkAgreementShow()
            }
        }
    }

    /**
     * Only registers the listener; the spacer changes on the next global layout pass.
     */
    fun checkAgreementShow() {
        val bind = _binding ?: return
        if (!isAdded || isDetached) return
        if (AppDeviceUtils.isPad && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            try {
                bind.root.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
            } catch (e: Exception) {
                LogUtils.w("checkAgreementShow: 添加监听器失败", e)
            }
        }
    }

    /**
     * Compares the root's height with the bottom of the visible window frame. With a 1600px root
     * and a frame bottom of 1000px, the difference is 600, so the spacer gets weight 2; with no
     * difference it gets weight 16. The new LinearLayout params replace the old ones, so weights
     * apply only inside a LinearLayout.
     */
    fun adjustKeyBoard() {
        val bind = _binding ?: return
        if (!isAdded || isDetached) return
        val r = Rect()
        val rootView = bind.root
        rootView.getWindowVisibleDisplayFrame(r)
        val heightDiff = rootView.height - r.bottom
        val targetView = bind.space
        // A positive difference means the root extends below the visible frame, as when the soft
        // keyboard covers the bottom.
        if (heightDiff> 0) {
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
            )
            params.weight = 2f
            targetView?.layoutParams = params
        } else {
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
            )
            params.weight = 16f
            targetView?.layoutParams = params
        }
    }

    /**
     * Keeps the flag and the checkbox icon in step; called when the agreement dialog is confirmed.
     */
    fun updateAgreementCheck(isCheck: Boolean) {
        isCheckAgree = isCheck
        binding.checkIcon.isSelected = isCheckAgree
    }

    /**
     * Losing focus closes the popup and shows the mismatch message unless the text has exactly 11
     * characters without spaces, so even an empty field shows it; gaining focus only restores the
     * focused border.
     */
    fun handlePhoneFocusChange(view: View, isFocus: Boolean) {
        val phoneNum = binding.phoneNumberInput.text
        val isPhoneNum = isTelPhoneNumber(getPhoneNoSpace(phoneNum.trim().toString()))

        if (!isFocus) {
            accountHistoryDialog.dismiss()
            binding.phoneNumberLayout.setBackgroundResource(R.drawable.bg_1d1d1d_radius_6)
            if (!isPhoneNum) {
                binding.phoneNumberErrorText.text = getString(R.string.phone_number_no_match)
                binding.phoneNumberErrorText.visibility = View.VISIBLE
            } else {
                binding.phoneNumberErrorText.visibility = View.INVISIBLE
            }
        } else {
            binding.phoneNumberLayout.setBackgroundResource(R.drawable.rectangle_edit_focus)
        }
    }

    /**
     * The number is captured at click time. With the agreement already accepted, the captcha opens
     * at once; otherwise the agreement dialog must be confirmed first, and confirmation continues
     * in onPhoneNumberConfirmed.
     */
    fun handleSendCodeClick(view: View) {
        val phoneNum = binding.phoneNumberInput.text
        val phoneStr = getPhoneNoSpace(phoneNum.trim().toString())

        if (agreementCheck) {
            currentPhoneNumber = phoneStr
            EventReporter.report(ReportEvent.LOGIN_CODE_CLICK)
            sendCode()
        } else {
            DialogManager.showHmAgreeDialog(requireActivity(), {
                onPhoneNumberConfirmed(phoneStr)
            }, {})
        }
    }

    /**
     * Returns early when detached so that binding is not read after the view is gone.
     */
    fun onAccountListLoaded(list: List<AccountInfo>?) {
        if (isDetached || !isAdded) {
            return
        }
        accountList = list
        // A non-empty result shows the history icon and either refreshes the open popup or opens
        // it.
        if (!accountList.isNullOrEmpty()) {
            binding.logoIcon.visibility = View.VISIBLE
            if (accountHistoryDialog.isShowing()) {
                accountHistoryDialog.handler.post(PopupUpdateTask(accountHistoryDialog, list))
            } else {
                showHistory()
            }
        } else {
            // A null or empty result closes any open popup.
            accountHistoryDialog.dismiss()
        }
    }

    fun onAgreeToggleClick(view: View) {
        // Flips the flag and keeps the icon's selected state matching it.
        isCheckAgree = !isCheckAgree
        binding.checkIcon.isSelected = isCheckAgree
    }

    fun onClearPhoneClick(view: View) {
        // Clearing fires the watcher with empty text, which resets the font and starts a query for
        // the empty input.
        binding.phoneNumberInput.setText(null)
        binding.phoneNumberLayout.setBackgroundResource(R.drawable.rectangle_edit_focus)
    }

    fun onHistoryClick(view: View) {
        showHistory()
    }

    /**
     * Marks the agreement as accepted, then takes the same steps as the accepted branch of
     * handleSendCodeClick: store the number, report the click, open the captcha.
     */
    internal fun onPhoneNumberConfirmed(phoneStr: String) {
        updateAgreementCheck(true)
        currentPhoneNumber = phoneStr
        EventReporter.report(ReportEvent.LOGIN_CODE_CLICK)
        sendCode()
    }

}
