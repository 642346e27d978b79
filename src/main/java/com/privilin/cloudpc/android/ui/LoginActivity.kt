/*
 * Login screen offering phone login and WeChat or Alipay QR-code login behind an agreement
 * checkbox. onCreate shows a loading dialog, launches the grey-user check that hides it, wires the
 * buttons and builds the agreement text with two clickable spans. The QR buttons pass through
 * requireAgreement, which runs the action at once when agreementChecked is true and otherwise
 * opens an agreement dialog. getMaQrCode fetches a code, stores qrId and lastQrRequestTime, then
 * opens the QR dialog, after which qrRefreshTask reposts itself on mainHandler every 2 seconds for
 * up to 3 minutes. Cancelling the dialog or destroying the activity removes that task.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.AppUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.LoadingDialogHelper
import com.privilin.cloudpc.android.dialog.LoginQrCodeDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MaQrCode
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.network.request.LoginRequestByOther
import com.privilin.cloudpc.android.utils.FeatureFlags
import com.privilin.cloudpc.android.utils.LoginType
import com.privilin.cloudpc.mobile.R
import app.ui.binding.LoginActivityBinding
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class LoginActivity : BaseActivity<LoginActivityBinding>() {



    /**
     * Dismissed both when a QR dialog is cancelled and in onDestroy if still showing.
     */
    private val loadingDialogHelper = LoadingDialogHelper()

    private val logTag = "LoginActivity"

    // 二维码管理
    private var lastQrRequestTime = 0L
    /**
     * The QR dialog on screen, if any. It is dismissed before a new one opens and set to null on
     * cancel, so at most one is held.
     */
    private var qrCodeDialog: LoginQrCodeDialog? = null

    // 公共数据
    private var isGrayUser: Boolean = false

    /**
     * Taken from the launching intent. When non-empty, it shows the token-invalid dialog and is
     * forwarded to the phone login screen.
     */
    private var dialogTitle:String? = ""

    private var loginType = LoginType.PHONE
    /**
     * Overwritten by each successful QR fetch.
     */
    private var qrId = ""

     /**
      * Holds every post of qrRefreshTask, so onDestroy can drop them all with one call.
      */
     private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Keeps a repost chain alive while the last code is under 180000 ms old. A call 60000 ms after
     * the fetch reposts after 2000 ms, while one at 180000 ms ends the chain. Removing first keeps
     * only one pending copy when a new dialog restarts the chain. With lastQrRequestTime still 0,
     * the elapsed time is huge, so nothing is posted.
     */
    private  fun scheduleQrRefresh(act: LoginActivity) {
        if (System.currentTimeMillis() - act.lastQrRequestTime < 3 * 60 * 1000) {
            act.mainHandler.removeCallbacks(act.qrRefreshTask)
            act.mainHandler.postDelayed(act.qrRefreshTask, 2000L)
        }
    }

    /**
     * Calls scheduleQrRefresh, which posts this same Runnable again, forming the loop.
     */
    private val qrRefreshTask = Runnable { scheduleQrRefresh(this) }


    //协议勾选状态
    val agreementChecked = MutableLiveData(false)


    override fun createBinding(): LoginActivityBinding {
        return LoginActivityBinding.inflate(layoutInflater)
    }


    /**
     * super is not called, so Back does not close this screen.
     */
    override fun onBackPressed() {
        AppUtils.getAppPackageName()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

       // Unlike onCreate, this path does not check FeatureFlags.adaptivePadLayout before applying
       // the layout.
       val isLandscape =  newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE

        applyLoginLayout(isLandscape)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when the extra is absent; TextUtils.isEmpty treats null as empty, so no dialog is
        // shown then.
        dialogTitle = intent.getStringExtra("KEY_DIALOG_TITLE")

        if (FeatureFlags.adaptivePadLayout) {
            applyLoginLayout(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        }

        if (!TextUtils.isEmpty(dialogTitle)) {
            DialogManager.showTokenInvalidDialog(this, dialogTitle.toString()) {}
        }


        // Stays up until initLogin finishes checkGray, whatever the outcome.
        showLoading("")
        lifecycleScope.launch {
            initLogin(this@LoginActivity)
        }

        // Every value of agreementChecked, including the false set below, is delivered to
        // LoginStateHandler while this activity is started.
        agreementChecked.observe(
            this,
            Observer(LoginStateHandler(this)),
        )


        binding.llWechatLogin.setOnClickListener {
            requireAgreement {
                getMaQrCode( LoginType.WEIXIN) { dto ->
                    LogUtils.dTag(logTag, "==qrCode==${dto.qrCode}  qrId=${dto.qrId}")
                    // Closes an earlier QR dialog first, so repeated taps do not stack dialogs.
                    qrCodeDialog?.dismissNow()
                    qrCodeDialog = LoginQrCodeDialog.openWechat(
                        activity = this, imgUrl = dto.qrCode,
                        onCancel = {
                            loadingDialogHelper.dismiss()
                            mainHandler.removeCallbacks(qrRefreshTask)
                            qrCodeDialog = null
                        })
                   // Starts the 2-second chain, measured against the lastQrRequestTime that
                   // getMaQrCode just set.
                   this. scheduleQrRefresh(this@LoginActivity)
                }
            }
        }


        // Same flow as WeChat, with the Alipay dialog.
        binding.llAlipayLogin.setOnClickListener {
            requireAgreement {
                getMaQrCode(LoginType.ALIPAY) { dto ->
                    LogUtils.dTag(this.logTag, "==qrCode==${dto.qrCode}  qrId=${dto.qrId}")
                    qrCodeDialog?.dismissNow()
                    qrCodeDialog = LoginQrCodeDialog.openAlipay(
                        activity = this, imgUrl = dto.qrCode,
                        onCancel = {
                            loadingDialogHelper.dismiss()
                            mainHandler.removeCallbacks(qrRefreshTask)
                            qrCodeDialog = null
                        })
                    this.scheduleQrRefresh(this@LoginActivity)
                }
            }
        }


        // Phone login skips requireAgreement and instead passes the checkbox state on to the next
        // screen.
        binding.tvLoginPhone.setOnClickListener {
            startPhoneLogin(this)
        }


        // Reset on every create, which also keeps the !! in requireAgreement from seeing null.
        agreementChecked.value = false
        binding.ivCheckFirst.setOnClickListener {
            // A null value is treated as unchecked, so the first tap always checks the box.
            agreementChecked.value = !(agreementChecked.value ?: false)
        }


        val agreementText =
            StringUtils.getString(R.string.user_agree_title_no_newline, null)
        val userAgreementTitle =
            StringUtils.getString(R.string.protocol_user_agreement, null)

        val privacyTitle =
            StringUtils.getString(R.string.privacy_agreement_title, null)

        val agreementSpannable = SpannableStringBuilder(agreementText)
        val userAgreementSpan = UserAgreementSpan(this, Color.parseColor("#6DDCFC"))
        val privacySpan = PrivacyPolicyClickableSpan(this, Color.parseColor("#6DDCFC"))

        // Each title must occur in agreementText; otherwise indexOf returns -1 and setSpan rejects
        // the negative start.
        agreementSpannable.setSpan(
            userAgreementSpan,
            agreementText.indexOf(userAgreementTitle, 0, false),
            agreementText.indexOf(userAgreementTitle, 0, false) + userAgreementTitle.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        agreementSpannable.setSpan(
            privacySpan,
            agreementText.indexOf(privacyTitle, 0, false),
            agreementText.indexOf(privacyTitle, 0, false) + privacyTitle.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )


        binding.tvAgreementFirst.text = agreementSpannable
        // Without this movement method, the clickable spans would not receive taps.
        binding.tvAgreementFirst.movementMethod = LinkMovementMethod.getInstance()

        // Reported once per creation of the activity.
        EventReporter.report(ReportEvent.LOGIN_PAGE_EX)
    }

    override fun onDestroy() {
        if (loadingDialogHelper.isShowing) {
            loadingDialogHelper.dismiss()
        }
        // Drops any pending qrRefreshTask so the chain does not outlive the activity.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    companion object{
         /**
          * Reads the activity's private state through the act parameter, since a companion
          * function has no instance of its own.
          */
         fun startPhoneLogin(act: LoginActivity) {
            val title    = act.dialogTitle ?: ""
            val isGray   = act.isGrayUser
            val checked  = act.agreementChecked.value ?: false   // 如果需要保存勾选状态
            val intent = Intent(act, LoginPhoneActivity::class.java).apply {
                if (!TextUtils.isEmpty(title)) {
                    putExtra("KEY_DIALOG_TITLE", title)
                }
                putExtra("KEY_IS_GRAY",   isGray)
                // 如果需要保存勾选状态
                putExtra("KEY_IS_CHECK" , checked)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            act.startActivity(intent)
            // Finishing right after the start removes this screen from the back stack.
            act.finish()
        }

    }



    /**
     * On success with a body, this records qrId and lastQrRequestTime before calling block, so the
     * refresh window starts from this fetch. A success with a null body hides the loading and
     * calls nothing. A failure hides the loading and shows the server message as a toast.
     */
    fun getMaQrCode(loginType:LoginType,block: (MaQrCode) -> Unit) {
        showLoading(StringUtils.getString(R.string.loading_tips, null))
        val request = LoginRequestByOther(loginType, "")

        lifecycleScope.launch {
            val result = repository.getLoginQrCode(request)
            when (result) {
                is ApiResult.Success -> {
                    hideLoading()

                    // The repository result is cast to MaQrCode here because the shown code does
                    // not fix its type.
                    val bean = result.result as MaQrCode?

                    LogUtils.dTag(logTag, "getMaQrId success bean: $bean")

                    bean?.let {

                        qrId = it.qrId
                        lastQrRequestTime = System.currentTimeMillis()

                        //回调
                        block(it)
                    }
                }

                is ApiResult.Failure -> {
                    hideLoading()
                    LogUtils.dTag(logTag, "getMaQrId failed : ${result.msg}")
                    ToastUtils2.show(result.msg)
                }

            }
        }



    }



    /**
     * Landscape uses a 250x72 dp logo, a 224 dp top margin for the WeChat button and the landscape
     * background. Portrait uses a 140x176 dp logo, a 316 dp margin and the portrait background.
     * The logo is nullable in the binding, so its block is skipped when that view is absent.
     */
    private fun applyLoginLayout(landscape: Boolean) {
        if (landscape) {
            // —— 横屏（平板） ——
            binding.ivLoginLogo?.apply {

                layoutParams.width  = SizeUtils.dp2px(250f)
                layoutParams.height = SizeUtils.dp2px(72f)
                // Assigning layoutParams back makes the view apply the new width and height.
                layoutParams = layoutParams

                setImageResource(R.mipmap.ic_icon_text_2)
            }
            (binding.llWechatLogin.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.apply { topMargin = SizeUtils.dp2px(224f) }

            binding.llChooseLogin.setBackgroundResource(R.mipmap.ic_login_bg_pad_land)
        } else {
            // —— 竖屏 ——
            binding.ivLoginLogo?.apply {
                layoutParams.width  = SizeUtils.dp2px(140f)
                layoutParams.height = SizeUtils.dp2px(176f)
                layoutParams = layoutParams
                setImageResource(R.mipmap.ic_icon_text_3)
            }
            (binding.llWechatLogin.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.apply { topMargin = SizeUtils.dp2px(316f) }

            binding.llChooseLogin.setBackgroundResource(R.mipmap.ic_login_bg_pad_port)
        }
    }



    /**
     * Asks whether this user is in the grey group (the one offered the QR logins), then hides the
     * loading shown by onCreate. A failure keeps the user out of the group.
     */
    private suspend fun initLogin(act: LoginActivity) {
        val result = act.repository.checkGray(CommonRequest())
        act.hideLoading()
        if (result is ApiResult.Success) {
            // A success with a null body also counts as not grey.
            act.isGrayUser = result.result ?: false
        } else if (result is ApiResult.Failure) {
            LogUtils.dTag(logTag, "checkGray failed : ${result.msg}")
        }
    }

     fun requireAgreement(action: () -> Unit) {
        // Never null in practice, because onCreate sets the value to false and every later write
        // assigns a Boolean.
        val isChecked = agreementChecked.value!!
        if (!isChecked) {
            // The pending action is handed to LoginDialogCallback along with the activity. The
            // dismiss listener only writes a log line.
            DialogManager.showHmAgreeDialog(
                this,
                LoginDialogCallback(this, action),
                BaseDialog.BaseDialogDismissListener {
                    LogUtils.dTag("DialogManager", "cancel showLoginDialog") }
            )

        } else {
            action()   // 已同意，直接执行后续登录流程
        }
    }

}
