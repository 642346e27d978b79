/*
 * Shows a QR code dialog for restoring a subscription, with a countdown and a two-second poll that
 * run while the code is shown. onCreate inflates the binding, shows the initial QR content and
 * starts the countdown. startCountdown restarts both the timer and the polling loop on the main
 * thread. A new code arrives through handleRestoreResult, either from the retry button's own
 * restore request or from the caller via onRefresh; it replaces signOrderNumber and restarts the
 * countdown. dismiss stops every posted callback and the timer.
 */
package com.privilin.cloudpc.android.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SubscriptionRestoreResp
import com.privilin.cloudpc.android.network.request.SubscriptionRestoreRequest
import com.privilin.cloudpc.mobile.R
import app.ui.binding.PayQrCodeDialogBinding
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils

class SubscriptionRestoreQrDialog(
    private val activity: Activity,
    private val amount: Long,
    private val isWechatPay: Boolean,
    private val initialQrContent: String,
    val subscriptionId: Long,
    initialSignOrderNumber: String,
    val onRefresh: (SubscriptionRestoreQrDialog) -> Unit,
    val onSuccess: (String, String) -> Unit,
    val onFailed: (String) -> Unit,
) : BaseDialog(activity, R.style.CommonDialog) {

    /**
     * Assigned in onCreate. showQrCode, startCountdown and handleRestoreResult all touch it, so
     * they must run only after the dialog has been created.
     */
    lateinit var binding: PayQrCodeDialogBinding
    private var countDownTimer: RestoreCountDownTimer? = null
    var signOrderNumber: String = initialSignOrderNumber
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Reposts itself every 2000 ms whatever the poll outcome, so only removeCallbacks in
     * startCountdown or dismiss ends the loop.
     */
    val pollRunnable = object : Runnable {
        override fun run() {
            val fragmentActivity = activity as? FragmentActivity
            if (fragmentActivity != null) {
                fragmentActivity.lifecycleScope.launch {
                    // A final SUCCESS or FAILED closes the dialog; any other state waits for the
                    // next poll.
                    pollRestoreResult()
                }
            }
            mainHandler.postDelayed(this, 2000)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        // Back presses and outside touches do not close the dialog. The close icon is the user's
        // way out, and it goes through dismiss, which stops polling.
        setCancelable(false)
    }

    fun showQrCode(qrCode: String) {
        binding.qrCodeWebView.isVisible = false
        var bitmap: Bitmap? = null
        try {
            // Accepts both a data URI and bare base64. For example, "data:image/png;base64,AAAA"
            // keeps "AAAA", and text without the marker is used whole.
            val pureContent = qrCode.substringAfter("base64,", qrCode)
            val key = Base64.decode(pureContent, Base64.DEFAULT)
            bitmap = BitmapFactory.decodeByteArray(key, 0, key.size)
        } catch (e: Exception) {
            LogUtils.e("SubscriptionRestoreQrDialog base64ToBitmap", e)
        }
        // Invalid base64 throws and is logged, while bytes that are not an image make
        // decodeByteArray return null. In both cases the image view is hidden.
        if (bitmap != null) {
            binding.qrCodeImage.setImageBitmap(bitmap)
            binding.qrCodeImage.isVisible = true
        } else {
            binding.qrCodeImage.isVisible = false
        }
    }

    fun startCountdown() {
        // Cancelling the old timer here and removing the pending poll below ensures a refresh
        // never leaves two timers or two polling chains running.
        countDownTimer?.cancel()
        binding.timeLayout.isVisible = true
        binding.expirationTime.isVisible = true
        binding.refreshLayout.isVisible = false

        mainHandler.removeCallbacks(pollRunnable)
        mainHandler.postDelayed(pollRunnable, 2000)

        // 180000 ms is a three-minute window, started afresh for each new code.
        countDownTimer = RestoreCountDownTimer(180000L, this)
        countDownTimer?.start()
    }

    fun handleRestoreResult(resp: SubscriptionRestoreResp) {
        val resolvedQrCode = PayLauncher.resolveQrCode(resp)
        // 检查结果是否可用
        if (resolvedQrCode.isNullOrBlank()) {
            onFailed.invoke(StringUtils.getString(R.string.pay_failed, null))
        } else {
            signOrderNumber = resp.signOrderNumber
            binding.payLayout.isVisible = true
            binding.refreshLayout.isVisible = false
            binding.apiResultLayout.isVisible = false

            showQrCode(resolvedQrCode)
            startCountdown()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PayQrCodeDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.setDimAmount(0.8f)

        binding.expirationTimeDesc.text =
            FormatUtils.buildPriceSpan(22, 14, amount)

        binding.payNum.text =
            activity.getString(if (isWechatPay) R.string.WECHAT_PAY else R.string.ALIPAY) +
                    StringUtils.getString(R.string.qr_pay_title, null)

        binding.closeIcon.setOnClickListener {
            dismiss()
        }
        binding.apiResultBtn.setOnClickListener {
            val fragmentActivity = activity as? FragmentActivity ?: return@setOnClickListener
            // The request runs in the activity's lifecycle scope, so it is cancelled if the
            // activity is destroyed. A failed response passes an extracted error message to
            // onFailed.
            fragmentActivity.lifecycleScope.launch {
                val resp = NetworkApiImpl.restoreSubscription(
                    SubscriptionRestoreRequest(subscriptionId = subscriptionId, payChannel = "QR")
                )
                val data = (resp as? ApiResult.Success)?.result
                if (data != null) {
                    handleRestoreResult(data)
                } else {
                    onFailed.invoke(ApiExceptionHandler.extractApiErrorMessage(resp))
                }
            }
        }
        binding.refreshBtn.setOnClickListener {
            // Passes this dialog to the callback; handleRestoreResult is the public entry for
            // showing a new code on it.
            onRefresh.invoke(this@SubscriptionRestoreQrDialog)
        }

        binding.apiResultLayout.isVisible = false
        binding.closeIcon.isVisible = true
        binding.payLayout.isVisible = true
        binding.refreshLayout.isVisible = false

        showQrCode(initialQrContent)
        startCountdown()
    }

    override fun dismiss() {
        // A null token removes every pending callback and message on this handler, which stops the
        // poll loop before the view goes away.
        mainHandler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        countDownTimer = null
        super.dismiss()
    }
}
