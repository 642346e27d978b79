/*
 * Hosts a WebView that shows either a remote page built from the KEY_URL argument or inline HTML,
 * and links it to native app events. The companion builds the argument Bundles. onCreate reads
 * them, adds query flags to mUrl and registers with EventBus; initView sets up the layout and the
 * WebView clients, initData starts the load, and onDestroy unregisters and destroys the WebView.
 * The WebViewClient keeps pageError, the progress bar and the error panel in step, and sends
 * non-http(s) links to other apps. EventBus subscribers push native state into the page by calling
 * functions on window.$app, and the scroll listener posts ScrollPastScreenHeightEvent back out.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import app.event.AppInfo
import app.event.CommentContentEvent
import app.event.CommentCountEvent
import app.event.CommentLikeEvent
import app.event.GetTitleEvent
import app.event.H5TaskEvent
import app.event.HomePageSelectedEvent
import app.event.LoginEvent
import app.event.PageSelectEvent
import app.event.ValueEvent
import app.event.ReviewEvent
import app.event.RunningOrShutdownGameEvent
import app.event.ScrollPastScreenHeightEvent
import app.ui.binding.FragmentWebPayBinding

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.H5PayHeaderInfo
import com.privilin.cloudpc.android.network.entity.NewLaunchWechatData
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.Review
import com.privilin.cloudpc.android.ui.H5PayInterface
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.utils.network.NetworkMonitor
import com.privilin.cloudpc.android.widget.WebViewNestedScrollableHost
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.mobile.wxapi.WXEntryActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils

/**
 * All configuration comes from arguments, so create it through newInstance or newInstanceWithHtml,
 * or set makeArgs output as arguments. The lazy fields below read arguments on first access, so
 * arguments must be set before then.
 */
class WebPayFragment : BaseFragment() {

    /**
     * Assigned in onCreateView. onDestroy checks isInitialized because the view may never have
     * been created, but the other members use it directly and so assume the view exists.
     */
    private lateinit var mBinding: FragmentWebPayBinding

    /**
     * Starts as the KEY_URL argument and may gain hmTop and isHideH5title query parameters in
     * onCreate. It is reused for reloads, as the Referer for tenpay links, as the origin that
     * isLoadedOrigin compares against, and as the prefix test in the event subscribers.
     */
    private var mUrl: String = ""

    private var isShowTitle = false
    private var isNeedH5title = true
    private var isWithViewPage = false
    /**
     * Set by handleError and cleared in onPageStarted, so onPageFinished leaves the error panel
     * showing when the main frame failed during the current load.
     */
    private var pageError = false
    /**
     * Last review received through ReviewEvent. Later comment, like and count events patch it in
     * place and re-send it; while it is null they ask the page to refresh instead.
     */
    private var myReview: Review? = null

    /**
     * 0 means no colour was given, and initWebView then uses R.color.color_050505; any other value
     * is passed to ColorUtils.getColor as is.
     */
    private var bgColor = 0

    /**
     * Nullable only because arguments may be absent, with -1 as the default. Only the value 0
     * enables the hmTop title bar and the scroll listener.
     */
    private val viewPagerType: Int? by lazy { arguments?.getInt(KEY_VIEW_PAGER_TYPE, -1) }
    /**
     * Position in a home-page group. The default -1 turns off exposure reporting in onVisible and
     * the page-select handling.
     */
    private val fragmentPos: Int? by lazy { arguments?.getInt(KEY_FRAGMENT_POSITION, -1) }
    private val fragmentGroupName: String? by lazy { arguments?.getString(KEY_FRAGMENT_GROUP_NAME, "") }
    /**
     * Height in dp of the top title area, 0 when absent. A positive value is appended to the URL
     * as hmTop and is used as the dp scroll threshold for showing titleTopLayout.
     */
    private val hmTop: Int by lazy { arguments?.getInt(KEY_HMTOP, 0) ?: 0 }

    /**
     * True once the WebView has scrolled at least 90% of its own height. onHomePageSelected
     * re-posts it.
     */
    var hasScrolledPastScreen = false
    /**
     * Last title visibility set by the scroll listener, so showTitleTopLayout runs only when the
     * state flips.
     */
    private var isTitleVisible = false

    /**
     * Each new scroll state is compared with this value, so ScrollPastScreenHeightEvent is posted
     * only on a change and not on every scroll callback.
     */
    private var lastScrollState = false // 用于存储上一次的状态

    companion object {

        val KEY_URL = "KEY_URL"
        val KEY_PAY_TYPE = "payType"
        val KEY_BG_COLOR = "bgColor"
        val KEY_ISSHOWTITLE = "isShowTitle"
        val KEY_HTML_CONTENT = "KEY_HTML_CONTENT"
        val KEY_HMTOP = "KEY_HMTOP"
        val KEY_NEED_H5_TITLE = "isNeedH5title"
        val KEY_WITH_VIEWPAGE = "isWithViewPage"
        val KEY_VIEW_PAGER_TYPE = "viewPagerType"
        val KEY_FRAGMENT_POSITION = "fragmentPos"
        val KEY_FRAGMENT_GROUP_NAME = "fragmentGroupName"

        /**
         * Shared by every instance. Each factory call and each onCreate overwrite it, so it holds
         * the value from whichever fragment wrote it last.
         */
        var payType = 0

        /**
         * isNeedH5title defaults to false here but to true in newInstance. A null bgColor is
         * stored as 0, which initWebView treats as the default colour.
         */
        @JvmStatic
        fun makeArgs(
            url: String,
            payType: Int,
            bgColor: Int? = null,
            isShowTitle: Boolean = false,
            isNeedH5title: Boolean = false,
            hmTop: Int = 0,
            isWithViewPage: Boolean = false,
            viewPagerType: Int = -1,
            fragmentPos: Int = -1,
            fragmentGroupName:String = ""
        ) = Bundle().apply {
            putString(KEY_URL, url)
            putInt(KEY_PAY_TYPE, payType)
            putInt(KEY_BG_COLOR, bgColor ?: 0)
            putBoolean(KEY_ISSHOWTITLE, isShowTitle)
            putBoolean(KEY_NEED_H5_TITLE, isNeedH5title)
            putBoolean(KEY_WITH_VIEWPAGE, isWithViewPage)
            putInt(KEY_VIEW_PAGER_TYPE, viewPagerType)
            putInt(KEY_HMTOP,hmTop)
            putInt(KEY_FRAGMENT_POSITION,fragmentPos)
            putString(KEY_FRAGMENT_GROUP_NAME,fragmentGroupName)

        }

        /**
         * Builds the arguments through makeArgs and also writes payType into the shared companion
         * field before onCreate reads it back from the Bundle.
         */
        @JvmStatic
        fun newInstance(
            url: String,
            payType: Int,
            bgColor: Int? = null,
            isShowTitle: Boolean = false,
            isNeedH5title: Boolean = true,
            hmTop: Int = 0,
            isWithViewPage: Boolean = false,
            viewPagerType: Int = -1,
            fragmentPos: Int = -1,
            fragmentGroupName:String = ""
        ) = WebPayFragment().apply {
            arguments = makeArgs(
                url,
                payType,
                bgColor,
                isShowTitle,
                isNeedH5title,
                hmTop,
                isWithViewPage,
                viewPagerType,
                fragmentPos,
                fragmentGroupName
            )
            this@Companion.payType = payType
        }

        // 使用HTML内容创建WebPayFragment
        @JvmStatic
        fun newInstanceWithHtml(
            htmlContent: String,
            payType: Int,
            bgColor: Int? = null,
            isShowTitle: Boolean = false
        ): WebPayFragment {
            // Stores no URL, so mUrl stays empty. initData then loads the HTML instead,
            // isLoadedOrigin treats every page as matching, and the remaining flags fall back to
            // the onCreate defaults.
            val fragment = WebPayFragment()
            val bundle = Bundle().apply {
                putString(KEY_HTML_CONTENT, htmlContent)
                putInt(KEY_PAY_TYPE, payType)
                putInt(KEY_BG_COLOR, bgColor ?: 0)
                putBoolean(KEY_ISSHOWTITLE, isShowTitle)
            }
            fragment.arguments = bundle
            this.payType = payType
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isFitsSystemWindows = false
        super.onCreate(savedInstanceState)
        arguments?.let {
            mUrl = it.getString(KEY_URL, "")
            payType = it.getInt(KEY_PAY_TYPE, 0)
            bgColor = it.getInt(KEY_BG_COLOR, 0)
            isShowTitle = it.getBoolean(KEY_ISSHOWTITLE, false)
            isNeedH5title = it.getBoolean(KEY_NEED_H5_TITLE, true)
            isWithViewPage = it.getBoolean(KEY_WITH_VIEWPAGE, false)

            // Appends hmTop once, using '&' when the URL already has a '?'. Example: hmTop 44 and
            // a URL without '?' gives '...?hmTop=44'. A URL that already contains 'hmTop=' is left
            // alone.
            if (hmTop > 0 && !mUrl.contains("hmTop=")) {
                mUrl = mUrl + if (mUrl.contains("?")) {
                    "&"
                } else {
                    "?"
                } + "hmTop=$hmTop"
            }

            // Runs after the hmTop step, so the example above becomes
            // '...?hmTop=44&isHideH5title=1'. Unlike hmTop, this parameter is added without
            // checking whether it is already present.
            if (isNeedH5title.not()) {
                // 添加 isHideH5title 新参数，给h5 使用
                mUrl += (if (mUrl.contains("?")) {
                    "&"
                } else {
                    "?"
                }) + "isHideH5title=1"
            }

            // Reads the flag a second time, now with a false default, replacing the value read
            // above once the URL has been built.
            isNeedH5title = it.getBoolean(KEY_NEED_H5_TITLE, false)

        }
        // Paired with unregister in onDestroy, so the subscriber methods below receive events from
        // onCreate until onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        isFitsSystemWindows = false
        mBinding = FragmentWebPayBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The guard covers a fragment destroyed before its view was inflated. The 'Android' bridge
        // is removed before destroy, so page scripts can no longer call H5PayInterface.
        if (::mBinding.isInitialized) {
            mBinding.webView.removeJavascriptInterface("Android")
            mBinding.webView.destroy()
        }
    }

    override fun onVisible() {
        // Reports an exposure event with position and group name only for fragments placed in a
        // group, that is fragmentPos not -1. A null fragmentPos also passes the check and is
        // reported as the string 'null'. The page is then asked to refresh its user state.
        if (fragmentPos != -1) {
            val params = mutableMapOf<String, String>()
            params["position"] = fragmentPos.toString()
            params["groupName"] = fragmentGroupName.toString()
            EventReporter.reportWithParams(ReportEvent.NEW_HOME_GROUP_EX, params)
        }
        mBinding.webView.evaluateJavascript("window.\$app.refreshUserStatus();", null)
    }

    override fun initView() {
        val ht = hmTop
        val vpt = viewPagerType

        // The top layout is sized to hmTop dp and the mask is shown only when hmTop is positive
        // and viewPagerType is exactly 0. A null or -1 type hides the mask.
        if (ht > 0 && vpt != null && vpt == 0) {
            val layoutParams = mBinding.titleTopLayout.layoutParams
            layoutParams.height = SizeUtils.dp2px(hmTop.toFloat())
            mBinding.titleTopLayout.layoutParams = layoutParams

            mBinding.maskBg.isVisible = true
        } else {
            mBinding.maskBg.isVisible = false
        }

        if (isWithViewPage) {
            // ViewPager+WebView 滑动冲突：为每个子 WebView 包一个 NestedScrollableHost，处理滑动逻辑
            wrapWebViewForViewPager()
        }

        // The WebView stays hidden until onPageFinished shows it, so the blank page is not seen
        // while loading. handleError hides it again.
        mBinding.webView.isVisible = false
        initWebView(mBinding.webView)
        // 重新加载页面
        mBinding.btnReload.setOnClickListener(FragmentClickDispatcher(this, 6))
    }

    /** Click entry point (FragmentClickDispatcher 6). */
    fun reloadWebPage(view: View) {
        // Reloads from mUrl rather than from the WebView's current URL, so in-page navigation is
        // dropped. onPageStarted then hides the error panel.
        mBinding.webView.loadUrl(mUrl)
        mBinding.progressBar.isVisible = true
    }

    /**
     * 允许子 webview父 viewpager 里面各自滑动
     */
    private fun wrapWebViewForViewPager() {
        val webView = mBinding.webView
        // Returns without doing anything when the WebView has no ViewGroup parent.
        val oldParent = webView.parent as? ViewGroup ?: return
        // 避免重复 wrap
        if (oldParent is WebViewNestedScrollableHost) return

        // The index and layout params are captured before removal, so the host takes the WebView's
        // exact slot and size in the parent and the order of siblings is unchanged.
        val index = oldParent.indexOfChild(webView)
        val oldLp = webView.layoutParams

        // 从原父容器移除
        oldParent.removeView(webView)

        // 创建 NestedScrollableHost 并塞入 WebView
        val host = WebViewNestedScrollableHost(webView.context).apply {
            // The host takes over the WebView's old params, while the WebView itself fills the
            // host.
            layoutParams = oldLp
            addView(
                webView,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }

        // 放回原父容器的原位置
        oldParent.addView(host, index)
    }

    override fun initData() {
        LogUtils.d("--WebPayFragment url == $mUrl")
        // A non-empty KEY_HTML_CONTENT wins over mUrl; null or empty falls back to loading mUrl.
        // With a null base URL the inline HTML loads under about:blank.
        val htmlContent = arguments?.getString(KEY_HTML_CONTENT)
        if (htmlContent.isNullOrEmpty()) {
            // URL加载逻辑
            mBinding.webView.loadUrl(mUrl)
        } else {
            // 加载HTML内容
            mBinding.webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)
        }

        mBinding.progressBar.isVisible = true
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(webView: WebView?) {
        // Called for the main WebView and again for each popup created in onCreateWindow, so every
        // child window gets the same settings, bridge and clients. The !! makes a null WebView
        // throw here.
        webView!!.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            setSupportZoom(false)
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            // Multiple-window support together with automatic window opening routes window.open
            // and target=_blank links to onCreateWindow below.
            setSupportMultipleWindows(true)
            javaScriptCanOpenWindowsAutomatically = true
            mediaPlaybackRequiresUserGesture = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            cacheMode = WebSettings.LOAD_DEFAULT

            // 扩展设置
            databaseEnabled = true
            setGeolocationEnabled(true)// 地理定位
            setRenderPriority(WebSettings.RenderPriority.HIGH)// 提高渲染的优先级
            setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)
            loadsImagesAutomatically = true
            blockNetworkImage = false

            allowContentAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }

        // Exposes H5PayInterface to page scripts as window.Android. onDestroy removes it under the
        // same name.
        webView.addJavascriptInterface(
            H5PayInterface(requireContext(), webView), "Android"
        )

        // A non-zero bgColor is treated as a colour resource id and passed to ColorUtils.getColor;
        // 0 selects R.color.color_050505.
        webView.setBackgroundColor(ColorUtils.getColor(if (bgColor == 0) R.color.color_050505 else bgColor))

        // Inside a ViewPager the WebView uses no layer and no drawing cache. Elsewhere it renders
        // on a hardware layer with a high-quality drawing cache.
        if (isWithViewPage) {
            webView.setLayerType(View.LAYER_TYPE_NONE, null)
            webView.isDrawingCacheEnabled = false
        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            webView.isDrawingCacheEnabled = true
            webView.drawingCacheQuality = WebView.DRAWING_CACHE_QUALITY_HIGH
        }
        WebView.setWebContentsDebuggingEnabled(false)
        // Scroll tracking is installed only in the ViewPager case.
        if (isWithViewPage) {
            initTouchListener(webView)
        }

        webView.webViewClient = object : WebViewClient() {
            // Decides for each navigation. Any scheme other than http or https goes to an external
            // app, tenpay pages are reloaded with a Referer, and everything else is left to the
            // default handling.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                LogUtils.d("--WebPayFragment url == $url")
                try {
                    //处理http | https以外的scheme，如拦截微信、支付宝发起支付等
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        // ACTION_VIEW lets whichever app handles the scheme open it. If none does,
                        // startActivity throws and the catch shows a not-installed toast for
                        // 'alipay' or 'weixin' prefixes. In every case the WebView never tries to
                        // load the non-http URL.
                        val intent =
                            Intent().apply { action = Intent.ACTION_VIEW; setData(Uri.parse(url)); }
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    if (url.startsWith("alipay")) {
                        ToastUtils2.show("未安装支付宝")
                    } else if (url.startsWith("weixin")) {
                        ToastUtils2.show("未安装微信")
                    }
                    return true
                }

                // Loads the tenpay URL itself with mUrl as the Referer header. Returning true
                // stops the WebView from also loading it without the header.
                if (url.contains("https://wx.tenpay.com")) {
                    val extraHeaders = HashMap<String, String>(1)
                    //给referer赋值
                    extraHeaders["Referer"] = mUrl
                    view.loadUrl(url, extraHeaders)
                    return true
                }

                val hitTestResult = view.hitTestResult
                TextUtils.isEmpty(url)
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each new load clears the error flag and hides the error panel and the header, so
                // a reload after a failure starts clean.
                pageError = false
                mBinding.progressBar.isVisible = true
                mBinding.llError.isVisible = false
                mBinding.rlHeader.isVisible = false
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                // Makes the WebView visible on every finish, including after handleError hid it.
                // Only the error panel and the header depend on pageError.
                webView.isVisible = true

                mBinding.progressBar.isVisible = false
                if (!pageError) {
                    mBinding.llError.isVisible = false
                    mBinding.rlHeader.isVisible = false
                }

                // 获取 H5 页面的标题
                val title = view.title
                if (!title.isNullOrEmpty()) {
                    // Posts the document title on EventBus. An empty or missing title posts
                    // nothing.
                    EventBus.getDefault().post(GetTitleEvent(title))
                }
            }

            /**
             * 通过request.isForMainFrame()区分是否是main请求
             * @param errorResponse 包含响应头以及响应码
             */
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse
            ) {
                // Only HTTP errors on the main frame switch to the error view. Failing
                // sub-resources such as images are ignored.
                super.onReceivedHttpError(view, request, errorResponse)
                // 如果加载失败
                if (request.isForMainFrame) {
                    // 加载主请求失败
                    handleError()
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Applies the same main-frame filter to network-level errors such as a failed
                // connection. A null request is treated as a sub-resource.
                super.onReceivedError(view, request, error)
                // 如果加载失败
                if (request?.isForMainFrame == true) {
                    // 加载主请求失败
                    handleError()
                }
            }

            // Shared by both error callbacks. It hides the WebView and the progress bar, shows the
            // error panel, and shows the header only when isShowTitle is set.
            private fun handleError() {
                pageError = true
                mBinding.progressBar.isVisible = false
                mBinding.webView.isVisible = false
                mBinding.llError.isVisible = true

                if (isShowTitle) {
                    mBinding.rlHeader.isVisible = true
                }

                // Picks the text and image by connectivity. When connected, a failure is shown as
                // service_error; when offline, it is shown as network_error.
                if (NetworkMonitor.getInstance().isConnected) {
                    mBinding.tvError.text = StringUtils.getString(
                        R.string.service_error,
                        arrayOfNulls<Any>(0)
                    )
                    mBinding.ivError.setImageResource(R.drawable.ic_web_net_error)
                } else {
                    mBinding.tvError.text = StringUtils.getString(
                        R.string.network_error,
                        arrayOfNulls<Any>(0)
                    )
                    mBinding.ivError.setImageResource(R.drawable.ic_web_load_error)
                }
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message
            ): Boolean {
                // For a tapped link (SRC_ANCHOR_TYPE) the URL is loaded in the same WebView and no
                // window is created. Otherwise a child WebView is handed back through
                // WebViewTransport, set up by initWebView and added on top of the current view;
                // onCloseWindow removes it.
                val hitTestResult = view.hitTestResult
                if (hitTestResult.type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    val url = hitTestResult.extra
                    view.loadUrl(url!!)
                } else {
                    val newWebView = WebView(view.context)
                    val layoutParams =
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    newWebView.layoutParams = layoutParams
                    // The transport must hold the new WebView and the message must be sent before
                    // the page can load into the popup.
                    val transport = resultMsg.obj as WebView.WebViewTransport
                    transport.webView = newWebView
                    resultMsg.sendToTarget()
                    initWebView(newWebView)
                    view.addView(newWebView)
                }
                return true
            }

            // Detaches the popup from its parent. A window without a ViewGroup parent is left as
            // it is.
            override fun onCloseWindow(window: WebView) {
                (window.parent as? ViewGroup)?.removeView(window)
            }

            // Turns JavaScript alert() into a toast. cancel() completes the alert so the script
            // continues, and returning true suppresses the WebView's own handling.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                if (!message.isNullOrEmpty()) {
                    ToastUtils2.show(message)
                }
                result.cancel() //阻止默认的alert弹窗
                return true
            }

            // 用于保存全屏播放时的视图
            private var customView: View? = null
            // The saved orientation and system UI flags are restored in onHideCustomView.
            private var customViewCallback: CustomViewCallback? = null
            private var originalOrientation: Int = 0
            private var originalSystemUiVisibility: Int = 0

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                // Only one full-screen view is allowed at a time. A second request is refused at
                // once by calling its callback.
                if (customView != null) {
                    callback?.onCustomViewHidden()
                    return
                }

                customView = view
                // Orientation and UI flags are saved before they are changed below.
                originalOrientation = requireActivity().getRequestedOrientation()
                originalSystemUiVisibility =
                    requireActivity().getWindow().getDecorView().getSystemUiVisibility()

                customViewCallback = callback

                // 将全屏视图添加到根窗口中
                (requireActivity().getWindow().getDecorView() as FrameLayout).addView(
                    customView, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )

                // 设置横屏
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)

                // 隐藏系统UI
                requireActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }

            // Undoes onShowCustomView: it removes the view, restores the UI flags and orientation,
            // then tells the WebView that the custom view is gone.
            override fun onHideCustomView() {
                (requireActivity().getWindow().getDecorView() as FrameLayout).removeView(customView)
                customView = null

                // 恢复系统UI为原来的状态
                requireActivity().getWindow().getDecorView()
                    .setSystemUiVisibility(originalSystemUiVisibility)

                // 恢复原来的屏幕方向
                requireActivity().setRequestedOrientation(originalOrientation)

                customViewCallback?.onCustomViewHidden()
                customViewCallback = null
            }

            // Returns a 1x1 bitmap as the video poster in place of the WebView's default poster.
            override fun getDefaultVideoPoster(): Bitmap {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }
        }

        // Downloads are handed to an external app through ACTION_VIEW on the URL. The mime type
        // and the other download details are ignored.
        webView.setDownloadListener { url, _, _, _, _ ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }
    }

    private fun initTouchListener(view: WebView?) {
        if (view == null) return

        // Nested scrolling is turned off for the WebView. The listener below is attached only when
        // viewPagerType is 0 and hmTop is positive, while the overscroll and scrollbar settings
        // apply in every ViewPager case.
        view.isNestedScrollingEnabled = false
        val cvt = viewPagerType
        if (cvt != null && cvt == 0 && hmTop > 0) {
            view.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                val scrollDistanceDp = SizeUtils.px2dp(scrollY.toFloat())

                // scrollY in pixels is converted to dp before it is compared with hmTop, which is
                // in dp. Example: at density 3, scrollY 135 px is 45 dp, which exceeds hmTop 44
                // and shows the title bar. 132 px is 44 dp and does not, because the test is
                // strict.
                val threshold = hmTop
                val showTitle = scrollDistanceDp > threshold

                if (showTitle != isTitleVisible) {
                    isTitleVisible = showTitle
                    showTitleTopLayout(showTitle)
                    LogUtils.d("WebView scrollY = ${scrollY}, scrollDistanceDp = $scrollDistanceDp, hmTop = ${hmTop}, showTitle = $showTitle")
                }

                val totalScrollY = scrollY
                val webViewHeight = view.height

                // 滚动超过 WebView 高度的 90% 视为越过一屏
                val thresholdScroll = webViewHeight - (webViewHeight * 0.1f)

                // Example: a 1000 px tall WebView has threshold 900, so a scrollY of 900 or more
                // counts as past one screen and anything less does not.
                val currentScrollState = totalScrollY.toFloat() >= thresholdScroll

                LogUtils.d("WebView Scroll, webViewHeight= $webViewHeight, totalScrollY = $totalScrollY, currentScrollState = $currentScrollState")

                if (currentScrollState != lastScrollState) {  // 检查状态是否变化
                    LogUtils.e("currentScrollState = $currentScrollState, lastScrollState = $lastScrollState")
                    // Posted only when the state flips, together with fragmentPos (0 if null) so
                    // listeners can tell which page sent it.
                    hasScrolledPastScreen = currentScrollState
                    EventBus.getDefault()
                        .post(ScrollPastScreenHeightEvent(hasScrolledPastScreen, fragmentPos ?: 0))
                    lastScrollState = currentScrollState  // 更新状态
                }
            }
        }
        view.overScrollMode = WebView.OVER_SCROLL_IF_CONTENT_SCROLLS
        view.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
    }

    /**
     * 滚动时主标题栏显示处理
     */
    private fun showTitleTopLayout(showTitle: Boolean) {
        // Exceptions thrown while toggling visibility are caught and ignored.
        try {
            if (showTitle) {
                mBinding.titleTopLayout.isVisible = true
            } else {
                mBinding.titleTopLayout.isVisible = false
            }
        } catch (e: Exception) {
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareWeChat(info: H5TaskEvent) {
        // Acts only when this fragment's URL is the task-system page, so other instances ignore
        // the shared H5TaskEvent. When WeChat is installed it fetches the mini-program config
        // first, then launches the mini program with the task's action path and user task id.
        if (mUrl.startsWith("https://h5.webstore.example/tasksystem?")) {
            if (PayCenter.isWechatInstalled()) {
                getAppId {
                    // 调小程序的代码片段
                    WXEntryActivity.startTaskLaunchMini(
                        HmApp.getInstance().currentActivity,
                        NewLaunchWechatData(
                            UserManager.INSTANCE.wxAndAlipayInfo.wxAppId,
                            UserManager.INSTANCE.wxAndAlipayInfo.maOriginId,
                            path = info.task.buttonActionData,
                            taskId = info.task.userTaskId

                        ).apply {
                            // The optional share fields are copied only when the task carries
                            // data. Otherwise they keep the NewLaunchWechatData defaults.
                            if (info.task.data != null) {
                                title = info.task.data!!.title
                                url = info.task.data!!.url
                                description = info.task.data!!.description
                            }
                        },
                        info.index,
                        object : PayResultCallback {
                            override fun onCdkSuccess(cdk: String?, result: QueryOrderResult?) {
                            }

                            override fun onFailed(code: Int, msg: String?) {
                                LogUtils.d("--wxapi = startLaunchMini, onFailed code = $code , msg = ${msg}")
                                return
                            }

                            // Forwards to the single-argument onSuccess, which only logs.
                            override fun onSuccess(orderId: String?, orderStatus: String?) {
                                onSuccess(orderId)
                            }

                            override fun onSuccess(channelType: String?) {
                                LogUtils.d("--wxapi = startLaunchMini, onSuccess ${1111}")
                            }
                        }
                    )
                }
            } else {
                ToastUtils2.show(
                    StringUtils.getString(
                        R.string.not_installed_wechat,
                        arrayOfNulls<Any>(0)
                    )
                )
            }
        }
    }


    /**
     * 首页页签事件：当前页滚动回顶部
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PageSelectEvent) {
        // Scrolls to the top only when the selected home position matches this fragment. Fragments
        // with position -1 never react.
        if (HomeFragment.pageSelectPos == fragmentPos && (fragmentPos == null || fragmentPos != -1)) {
            mBinding.webView.scrollTo(0, 0)
        }
    }

    /**
     * For a caller handling back presses. It returns true after stepping back in the WebView
     * history, and false when there is no history to go back to.
     */
    fun goBack(): Boolean {
        if (mBinding.webView?.canGoBack() == true) {
            mBinding.webView.goBack()
            return true
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun runningComputer(info: RunningOrShutdownGameEvent) {
        // Passes the event fields to window.$app.updateGameStatus as single-quoted JavaScript
        // string literals, with PcGameManager.statusText as archiveUid.
        val params =
            "window.\$app.updateGameStatus('${info.shutdownOrPlaying}', { cid: '${info.cid}', isCloudComputer:'${info.isComputer}', archiveUid:'${PcGameManager.statusText}'});"
        mBinding.webView.evaluateJavascript(params, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLoginInfo(info: LoginEvent) {
        // Sends login headers only when the page in the WebView has the same scheme and host as
        // mUrl, so pages reached by navigating to other hosts do not receive the token.
        if (!isLoadedOrigin(mBinding.webView.url)) {
            return
        }
        val headerInfo = H5PayHeaderInfo().apply {
            clientType = AppInfo.clientType
            channel = AppInfo.channel
            pkg = AppUtils.getAppPackageName()
            version = AppUtils.getAppVersionName()
            did = UserManager.getAndroidId()
            authorization = UserManager.getToken()
            headerVersion = "1"
            supportSubscription = "1"
        }
        // The JSON is placed inside single quotes in the JavaScript call, so the page receives it
        // as a string.
        val js = GsonUtils.toJson(headerInfo)
        // 头信息含登录凭证，不写入日志
        LogUtils.d("--H5PayInterface getHeaderInfo")
        val params = "window.\$app.nativeLoginCallback('$js');"
        mBinding.webView.evaluateJavascript(params, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeReview(info: CommentContentEvent) {
        // On the game-detail page with a known review, the new content is written into myReview
        // and sent as an update. GsonUtils.toJson(js) serialises the JSON text a second time so it
        // arrives in JavaScript as an escaped string literal. Without a known review, the page is
        // asked to refresh the review by sourceId.
        if (mUrl.startsWith("https://h5.webstore.example/gameDetail?")) {
            if (myReview != null) {
                myReview!!.reviewContent = info.content
                val js = GsonUtils.toJson(myReview)
                val params = "window.\$app.insertReview(${GsonUtils.toJson(js)}, 'update');"
                mBinding.webView.evaluateJavascript(params, null)
            } else {
                val params = "window.\$app.refreshReview('${info.sourceId}');"
                mBinding.webView.evaluateJavascript(params, null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteReview(info: ValueEvent) {
        // Deletion refreshes rather than patches: ValueEvent.value is passed as the id to
        // refreshReview, and myReview is left unchanged.
        if (mUrl.startsWith("https://h5.webstore.example/gameDetail?")) {
            val params = "window.\$app.refreshReview('${info.value}');"
            mBinding.webView.evaluateJavascript(params, null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLikeInfo(likeInfo: CommentLikeEvent) {
        if (mUrl.startsWith("https://h5.webstore.example/gameDetail?")) {
            // Copies the like status and both helpful counts into myReview before re-sending it,
            // so the stored review matches what the page shows.
            if (myReview != null) {
                val info = likeInfo.likeInfo
                myReview!!.likeStatus = info.likeStatus
                myReview!!.helpfulCount = info.helpfulCount
                myReview!!.notHelpfulCount = info.notHelpfulCount
                val js = GsonUtils.toJson(myReview)
                val params = "window.\$app.insertReview(${GsonUtils.toJson(js)}, 'update');"
                mBinding.webView.evaluateJavascript(params, null)
            } else {
                val params = "window.\$app.refreshReview('${likeInfo.commentId}');"
                mBinding.webView.evaluateJavascript(params, null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMsgInfo(likeInfo: CommentCountEvent) {
        if (mUrl.startsWith("https://h5.webstore.example/gameDetail?")) {
            // Uses the same patch-or-refresh pattern as updateLikeInfo, here for the comment
            // count.
            if (myReview != null) {
                val info = likeInfo.commentCount
                myReview!!.commentCount = info
                val js = GsonUtils.toJson(myReview)
                val params = "window.\$app.insertReview(${GsonUtils.toJson(js)}, 'update');"
                mBinding.webView.evaluateJavascript(params, null)
            } else {
                val params = "window.\$app.refreshReview('${likeInfo.commentId}');"
                mBinding.webView.evaluateJavascript(params, null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun insertReview(info: ReviewEvent) {
        // Stores the review as myReview so later update events can patch it, then inserts it with
        // no 'update' mode argument.
        if (mUrl.startsWith("https://h5.webstore.example/gameDetail?")) {
            val review = info.review
            val js = GsonUtils.toJson(review)
            LogUtils.d("reviewAuction: $js")
            myReview = review
            val params = "window.\$app.insertReview(${GsonUtils.toJson(js)});"
            mBinding.webView.evaluateJavascript(params, null)
        }
    }

    /**
     * 首页，每次页面滚动 都要判断当前处于哪个滚动状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomePageSelected(event: HomePageSelectedEvent) {
        // Re-posts the scroll state when the home page switches to this fragment, but only while
        // it is past one screen. A false state is not re-sent.
        if (event.position == fragmentPos && (fragmentPos == null || fragmentPos != -1) && hasScrolledPastScreen) {
            EventBus.getDefault().post(ScrollPastScreenHeightEvent(hasScrolledPastScreen, fragmentPos ?: 0))
        }
    }

    private fun isLoadedOrigin(pageUrl: String?): Boolean {
        // An empty mUrl, as in the inline-HTML case, matches any page. Otherwise scheme and host
        // are compared case-insensitively and path, query and port are ignored. For example, a
        // page with scheme 'HTTPS' and the same host in upper case matches, while a page with no
        // host does not.
        if (mUrl.isEmpty()) return true
        if (pageUrl.isNullOrEmpty()) return false
        val page = Uri.parse(pageUrl)
        val base = Uri.parse(mUrl)
        return page.scheme.equals(base.scheme, ignoreCase = true) &&
            page.host != null && page.host.equals(base.host, ignoreCase = true)
    }

    private fun getAppId(block: () -> Unit) {
        // Runs block from the getMiniProgramConfig callback, tied to lifecycleScope. If that
        // callback never runs, the launch does not happen.
        ConfigUtil2.getMiniProgramConfig(lifecycleScope) {
            block()
        }
    }

    /**
     * Tells the base class whether it is hosted in a ViewPager2, based on the isWithViewPage
     * argument.
     */
    override fun isViewpage2() = isWithViewPage
}
