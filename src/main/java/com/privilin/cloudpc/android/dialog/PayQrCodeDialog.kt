/*
 * Shows a payment QR code in a modal dialog and runs the timers that go with it. The constructor
 * registers the dialog with the host's lifecycle, and onCreate fills the layout from the order
 * info. The code is drawn either as HTML in a WebView or as a Base64-decoded bitmap, and onCreate
 * then calls startCountdown. Click handlers, a delayed runnable and a three-minute countdown all
 * receive the dialog itself. The handler and the timer are shared state, cleared by stopTimers or
 * dismiss.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.QrCreateOrderInfo
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.mobile.R
import app.ui.binding.PayQrCodeDialogBinding
import com.blankj.utilcode.util.StringUtils

/**
 * Amount, pay type and pay way are only rendered or copied into trackParams in the code here; the
 * repository and both callbacks are kept as internal fields for collaborators that receive this
 * dialog.
 */
class PayQrCodeDialog(
    activity: Activity,
    internal val mRepository: NetworkApiImpl,
    internal val amount: Long,
    internal val payType: Int,
    internal val isWechatPay: Boolean = true,
    internal val source: Int,
    internal val qrCreateOrderInfo: QrCreateOrderInfo,
    internal val payResult: PayResultCallback,
    internal val resultCallback: (() -> Unit)? = null,
) : BaseDialog(activity, R.style.CommonDialog), LifecycleObserver {
    internal val hostActivity: Activity = activity
    internal lateinit var binding: PayQrCodeDialogBinding
    internal var countDownTimer: PayQrCountDownTimer? = null
    /**
     * Posted on mainHandler by startCountdown and removed by stopTimers or dismiss, so its
     * lifetime is tied to those two exits.
     */
    internal var timeoutRunnable = DialogActionRunnable(this, 1)
    internal var lifecycleOwner: LifecycleOwner? = null

    /**
     * Only a LifecycleOwner host is observed; with any other Activity, lifecycleOwner stays null
     * and the ON_STOP handler below never fires.
     */
    init {
        val owner = activity as? LifecycleOwner
        if (owner != null) {
            lifecycleOwner = owner
            owner.lifecycle.addObserver(this)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Swaps the payment view for the failure result view. It then stops both timers so neither
         * can act on a dialog that already shows a final state.
         */
        @JvmStatic
        fun showPayFailed(dialog: PayQrCodeDialog) = with(dialog) {
            binding.payLayout.visibility = View.GONE
            binding.timeLayout.visibility = View.GONE
            binding.refreshLayout.visibility = View.GONE
            binding.apiResultLayout.visibility = View.VISIBLE
            binding.apiResultIcon.setImageResource(R.drawable.ic_pay_result_fail)
            binding.apiResultTitle.text = StringUtils.getString(R.string.pay_failed, null)
            binding.apiResultBtn.text = StringUtils.getString(R.string.menu_switch_close, null)
            stopTimers()
        }
    }

    internal var orderId: String = ""
    /**
     * Filled in onCreate with from, pType and pWay, where pWay is "w" for WeChat and "a"
     * otherwise.
     */
    internal val trackParams = hashMapOf<String, String>()
    internal val mainHandler = Handler(Looper.getMainLooper())

    fun stopTimers() {
        // 停止计时器和消息
        mainHandler.removeCallbacks(timeoutRunnable)
        countDownTimer?.cancel()
        // Nulling the field after cancel makes a second stop call a no-op.
        countDownTimer = null
    }

    fun startCountdown() = with(binding) {
        // The old timer is cancelled first so a refresh never leaves two countdowns running.
        countDownTimer?.cancel()
        countDownTimer = null
        expirationTime.visibility = View.VISIBLE
        refreshLayout.visibility = View.GONE
        mainHandler.postDelayed(timeoutRunnable, 2 * 1000L)
        // 开启倒计时器
        val totalMillis = 3L * 60 * 1000
        countDownTimer = PayQrCountDownTimer(totalMillis, this@PayQrCodeDialog)?.apply {
            // 启动倒计时
            start()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Passing null clears every pending runnable and message on this handler, not only
        // timeoutRunnable.
        mainHandler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        countDownTimer = null
        // Unregistering drops the lifecycle's reference to this dialog after it closes.
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    /**
     * Requires cdkBuy, and the trimmed supplier code must differ from the excluded one; a null
     * code passes. With preferWeb true, the WebView is used only for non-WeChat pay. For example,
     * cdkBuy true with Alipay gives true, while the same order with WeChat gives false.
     */
    fun shouldUseWebView(preferWeb: Boolean): Boolean =
        qrCreateOrderInfo.cdkBuy &&
                qrCreateOrderInfo.supplierCode?.trim() != "MIGU" && (!preferWeb || !isWechatPay)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ownerActivity = hostActivity
        binding = PayQrCodeDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back and outside taps cannot close the dialog, so it leaves only through the click
        // listeners, a timer path or ON_STOP.
        setCancelable(false)
        window?.setDimAmount(0.8f)
        window?.setGravity(Gravity.CENTER)
        trackParams["from"] = source.toString()
        trackParams["pType"] = payType.toString()
        trackParams["pWay"] = if (isWechatPay) {
            "w"
        } else {
            "a"
        }
        // Each listener gets the dialog plus an action code: 0 for refresh, 1 for the result
        // button and 2 for the close icon.
        binding.refreshBtn.setOnClickListener(PayQrCodeClickListener(this, 0))
        binding.apiResultBtn.setOnClickListener(PayQrCodeClickListener(this, 1))
        binding.closeIcon.setOnClickListener(PayQrCodeClickListener(this, 2))
        binding.expirationTimeDesc.text =
            FormatUtils.buildPriceSpan(22, 14, amount)
        binding.payNum.text = "${hostActivity.getString(
            if (isWechatPay) {
                R.string.WECHAT_PAY
            } else {
                R.string.ALIPAY
            }

        )}${StringUtils.getString(R.string.qr_pay_title, null)}"
        binding.apiResultLayout.visibility = View.GONE
        binding.closeIcon.visibility = View.VISIBLE
        binding.payLayout.visibility = View.VISIBLE
        binding.expirationTime.visibility = View.VISIBLE
        binding.refreshLayout.visibility = View.GONE

        // A missing order id becomes an empty string, so orderId is never null.
        orderId = qrCreateOrderInfo.payInfo.orderId ?: ""
        val qrCodeData: String? = qrCreateOrderInfo.payInfo.qrCode
        // With no QR data, neither view is set up, but the countdown below still starts.
        if (qrCodeData != null) {
            if (shouldUseWebView(true)) {
                binding.webQrCode.visibility = View.VISIBLE
                binding.qrCodeImage.visibility = View.GONE
                binding.webQrCode.settings.apply {
                    //支持缩放，默认为true。
                    setSupportZoom(false)
                    //设置内置的缩放控件。若为false，则该WebView不可缩放
                    builtInZoomControls = false
                    //隐藏原生的缩放控件
                    displayZoomControls = false
                }
                binding.webQrCode.setOnTouchListener(PopupTouchListener(1))
                binding.webQrCode.settings.apply {
                    javaScriptEnabled = true // 支持js
                    // 设置自适应屏幕
                    useWideViewPort = true
                    allowFileAccess = true
                    javaScriptCanOpenWindowsAutomatically = true
                    domStorageEnabled = true
                }
                binding.webQrCode.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        binding.progressBar.visibility = View.GONE
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                    }

                    override fun onReceivedError(
                        view: WebView?, request: WebResourceRequest?, error: WebResourceError?
                    ) {
                        super.onReceivedError(view, request, error)
                    }

                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        LogUtils.d("--WebPayFragment url == $url")
                        return super.shouldOverrideUrlLoading(view, url)
                    }
                }
                // The progress bar stays visible until onPageFinished hides it.
                binding.progressBar.visibility = View.VISIBLE
                // The payload is treated as an HTML document, not a URL.
                binding.webQrCode.loadData(qrCodeData, "text/html", "UTF-8")
            } else {
                binding.webQrCode.visibility = View.GONE
                // Base64.decode throws IllegalArgumentException on malformed input.
                val qrCodeBytes = Base64.decode(qrCodeData, Base64.DEFAULT)
                val qrCodeBitmap = BitmapFactory.decodeByteArray(qrCodeBytes, 0, qrCodeBytes.size)
                // decodeByteArray returns null for bytes it cannot decode; the image view is then
                // left unchanged.
                if (qrCodeBitmap != null) {
                    binding.qrCodeImage.setImageBitmap(qrCodeBitmap)
                    binding.qrCodeImage.visibility = View.VISIBLE
                }
            }
        }
        startCountdown()
    }

    /**
     * Despite its name, this runs on the host's ON_STOP event, so the dialog closes as soon as the
     * activity is no longer visible.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onDestroy() {
        dismiss()
    }
}
