/*
 * Shows a web page in a fixed-size, non-cancellable dialog, styled either with a close button or
 * as a login captcha window. newInstance packs the URL, pay type and dialog type into arguments.
 * onCreateView reads them back and builds a FrameLayout root; when the network is connected it
 * adds a configured WebView, plus a close button for type 1, and otherwise it shows an error page.
 * onStart sizes the window by dialog type and device class, and while its view exists the fragment
 * listens on the default EventBus, where three event types close it.
 */
package com.privilin.cloudpc.android.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.event.CaptchaSuccessEvent
import app.event.DismissDialogEvent
import app.event.ToggleEvent
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.H5PayInterface
import com.privilin.cloudpc.android.ui.fragment.WebPayFragment
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.network.NetworkMonitor
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class WebPayDialogFragment : DialogFragment(), WebDialogHost {

    /**
     * Filled from arguments in onCreateView; referer returns this same value.
     */
    private var url: String = ""

    override val referer: String
        get() = url
    private var dialogType : Int = 1 // 1 显示关闭按钮，其他值为登录验证码窗样式

    /**
     * Created lazily by showNetworkError, only when an error has to be shown.
     */
    private lateinit var statePageManager: StatePageManager
    /**
     * Assigned in onCreateView; showNetworkError draws into it, so that method must not run before
     * the root is built.
     */
    private lateinit var rootLayout: FrameLayout


    override fun showNetworkError() {
        // 如果Fragment未添加或已分离，直接关闭对话框
        if (!isAdded || context == null) {
            dismiss()
            return
        }
        try {
            // Reuses one manager across repeated errors instead of building a new one each time.
            if (!::statePageManager.isInitialized) {
                statePageManager = StatePageManager(requireContext())
            }
            statePageManager.showError(rootLayout, 1, StringUtils.getString(R.string.dialog_login_net_error,null), StringUtils.getString(R.string.dialog_login_close,null))
            // The error button does not retry loading; it closes the dialog, guarded by isAdded
            // because the click may arrive after the fragment is removed.
            statePageManager.setOnRetryClickListener {
                if (isAdded) {
                    dismiss()
                }
            }
        } catch (e: Exception) {
            com.blankj.utilcode.util.LogUtils.e("WebViewDialogFragment: Error handling failed", e)
        }
    }

    companion object {

        /**
         * Defaults here are -1 for payType and 1 for dialogType, while onCreateView falls back to
         * 0 for both when a key is absent; arguments built by this method always hold both keys.
         */
        fun newInstance(url: String, payType: Int = -1, dialogType: Int = 1): WebPayDialogFragment {
            return WebPayDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(WebPayFragment.KEY_URL, url)
                    putInt(WebPayFragment.KEY_PAY_TYPE, payType)
                    putInt(DIALOG_TYPE, dialogType)
                }
                // Writes the shared static payType right away, before the dialog shows;
                // onCreateView writes it again from the arguments, which survive fragment
                // recreation.
                WebPayFragment.payType = payType
            }
        }

        const val DIALOG_TYPE = "DIALOG_TYPE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置对话框不可取消
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 创建一个普通的 FrameLayout 作为容器
        rootLayout = FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // Arguments are read before the network check, so url and dialogType are known when the
        // WebView and close button are built.
        arguments?.let {
            url = it.getString(WebPayFragment.KEY_URL, "") ?: ""
            WebPayFragment.payType = it.getInt(WebPayFragment.KEY_PAY_TYPE, 0)
            dialogType = it.getInt(DIALOG_TYPE, 0)
        }
        // With no connection no WebView is created; the error page fills rootLayout, and the
        // pay-center report below still runs.
        if (NetworkMonitor.getInstance().isConnected) {
            val webView=WebView(requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                settings.javaScriptEnabled = true
                loadUrl(url)
            }
            setupWebView(webView)
            rootLayout.addView(webView)
            // Type 1 adds a dp_16 close button pinned top-right with dp_12 margins over the
            // WebView; any other type gets no close button.
            if(dialogType==1){
                val closeButton= ImageView(requireContext()).apply {
                    setImageResource(R.mipmap.dialog_close)
                    val size = requireContext().resources.getDimensionPixelSize(R.dimen.dp_16)
                    layoutParams = FrameLayout.LayoutParams(size, size).apply {
                        gravity = Gravity.TOP or Gravity.END
                        topMargin = requireContext().resources.getDimensionPixelSize(R.dimen.dp_12)
                        rightMargin = requireContext().resources.getDimensionPixelSize(R.dimen.dp_12)
                    }
                    setOnClickListener {
                        dismiss()
                    }
                }
                rootLayout.addView(closeButton)
            }
        }else{
            showNetworkError()
        }
        // Runs on every view creation, whether or not a page loads, tagging the pay source and
        // reporting the open with type 3.
        PayCenter.sourceTag = "A_game_streaming"
        EventReporter.reportWithExtend(ReportEvent.A_PAY_CENTER_EX,"type","3")
        return rootLayout
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupWebView(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            setSupportZoom(true)
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            setSupportMultipleWindows(true)
            javaScriptCanOpenWindowsAutomatically=true
        }
        val context = requireContext()
        webView.addJavascriptInterface(H5PayInterface(context,webView),"Android")
        webView.apply {
            setBackgroundColor(ColorUtils.getColor(R.color.color_24243E))
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)  // 使用软件渲染
            webViewClient = WebViewClientImpl(this@WebPayDialogFragment)
            webChromeClient = WebChromeClientImpl(this@WebPayDialogFragment,this)
            setDownloadListener(FragmentDownloadListener(this@WebPayDialogFragment))
        }
    }

    override fun onStart() {
        super.onStart()

        // 设置固定宽高
        dialog?.window?.apply {
            val width = if(dialogType==1) (if(AppDeviceUtils.isPad) requireContext().resources.getDimensionPixelSize(R.dimen.dp_468) else requireContext().resources.getDimensionPixelSize(R.dimen.dp_330)) else (if(AppDeviceUtils.isPad) requireContext().resources.getDimensionPixelSize(R.dimen.dp_405) else requireContext().resources.getDimensionPixelSize(R.dimen.dp_318))
            val height = (if(dialogType==1) if(AppDeviceUtils.isPad) requireContext().resources.getDimensionPixelSize(R.dimen.dp_388) else requireContext().resources.getDimensionPixelSize(R.dimen.dp_279) else if(AppDeviceUtils.isPad) requireContext().resources.getDimensionPixelSize(R.dimen.dp_405) else requireContext().resources.getDimensionPixelSize(R.dimen.dp_326))
            if (dialogType==1){
                setBackgroundDrawableResource(R.drawable.bg_dialog_round_corner)
            }else{
                setBackgroundDrawableResource(R.drawable.bg_dialog_round_corner_logincaptcha)
            }
            setLayout(width, height)
            setGravity(Gravity.CENTER)
        }
    }

    // 注册事件订阅
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payResult(info : ToggleEvent){
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun captchaSuccess(info : CaptchaSuccessEvent){
        dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dismissDialog(info : DismissDialogEvent){
        dismiss()
    }
}
