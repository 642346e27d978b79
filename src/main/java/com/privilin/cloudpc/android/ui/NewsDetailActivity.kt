/*
 * Shows one news item: the NewsInfo passed under "key_news_info" fills the header, title and an
 * optional action button, and its HTML content is wrapped in a styled page and loaded into a
 * WebView. onCreate configures the WebView before the first render, and onNewIntent swaps newsInfo
 * and renders again in the same instance. Navigation inside the page is never loaded in place;
 * both shouldOverrideUrlLoading overloads and link-type window requests pass the URL to
 * openExternalLink, which fires an ACTION_VIEW intent. Other new-window requests get a child
 * WebView with the same settings.
 */
package com.privilin.cloudpc.android.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.NewsInfo
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.mobile.R
import app.ui.binding.NewsDetailBinding
import com.blankj.utilcode.util.ColorUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class NewsDetailActivity : BaseActivity<NewsDetailBinding>() {

    /**
     * Stays null until onCreate reads the intent; renderContent tolerates null through safe calls.
     */
    var newsInfo: NewsInfo? = null

    override fun createBinding(): NewsDetailBinding {
        return NewsDetailBinding.inflate(layoutInflater)
    }

    /**
     * Back steps through the WebView's own history first and leaves the screen only when there is
     * none.
     */
    override fun onBackPressed() {
        if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化顶部栏
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener { finish() }
        val webView = mBinding.webView

        configureWebView(webView)
        // The hard cast throws if the extra is missing or not a NewsInfo, so callers should go
        // through start().
        newsInfo = intent.getSerializableExtra("key_news_info") as NewsInfo
        renderContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.webView?.destroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Same hard cast as in onCreate: an intent without the extra throws here.
        newsInfo = intent?.getSerializableExtra("key_news_info") as NewsInfo
        renderContent()
    }

    private fun renderContent() {
        val header = findViewById<TextView>(R.id.tv_header_title)!!
        header.text = newsInfo?.name

        newsInfo?.let { info ->
            mBinding.buttonText.visibility =
                if (NavigationUtils.isNewGameNews(info) ||
                    (!TextUtils.isEmpty(info.link) &&
                            (info.link!!.startsWith("http://", false) ||
                                    info.link!!.startsWith("https://", false) || info.link!!.startsWith("HMYDN:/", false)))
                ) View.VISIBLE else View.GONE
            mBinding.buttonText.text = info.button
            mBinding.buttonText.setOnClickListener(
                NewsDetailClickListener(this, 1)
            )
            mBinding.titleText.text = info.title
        }

        // Null content renders as an empty body, so the page still loads and onPageFinished still
        // reveals the WebView.
        val content = newsInfo?.content ?: ""
        // The content is placed inside a fixed head whose CSS caps images and video at the screen
        // width; with a null base URL, relative links in the content have nothing to resolve
        // against.
        mBinding.webView.loadDataWithBaseURL(
            null,
            "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"><style>img{max-width: 100%; width:auto; height:auto; display:block; margin:10px auto;}*{margin:0px; padding:0px; box-sizing:border-box;}body {background-color:#050505;color:#AAB1E4;font-size:16px;line-height:1.6;padding:10px;}p{margin:10px 0px;}a{color:#007AFF; text-decoration:none;}video,iframe{max-width:100%; height:auto;}</style></head><body>" +
                    content + "</body></html>",
            "text/html", "UTF-8", null
        )

    }

    /**
     * Also applied to every child WebView made in onCreateWindow, so popups get the same settings
     * and link handling.
     */
    private fun configureWebView(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            setSupportZoom(false)
            allowFileAccess = false
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            // onCreateWindow below is only called while multiple-window support is on.
            setSupportMultipleWindows(true)
            javaScriptCanOpenWindowsAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            loadsImagesAutomatically = true
            blockNetworkImage = false
            allowContentAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            cacheMode = WebSettings.LOAD_DEFAULT
            setDatabaseEnabled(true)
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        }
        webView.setBackgroundColor(ColorUtils.getColor(R.color.color_050505))
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.webViewClient = object : WebViewClient() {
            // onPageStarted hides the WebView and this reveals it once loading ends, so partly
            // drawn content is not shown.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                mBinding.progressBar.visibility = View.GONE
                mBinding.webView.visibility = View.VISIBLE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mBinding.webView.visibility = View.INVISIBLE
            }

            // Returning true stops the WebView from loading the URL itself; the request-based and
            // the string-based overloads both route to openExternalLink.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request!!.url.toString()
                openExternalLink(url)
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                LogUtils.d("--WebViewActivity url == " + url)
                openExternalLink(url)
                return true
            }
        }
        //多窗口的问题
        webView.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                // The hit test tells what the user touched; for SRC_ANCHOR_TYPE its extra is the
                // link target.
                val result = view.hitTestResult
                val data = result.extra
                val type = result.type
                if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    //链接类型，交给外部打开
                    openExternalLink(data ?: "")
                    return true
                }
                val newWebView = WebView(view.getContext())
                newWebView.layoutParams = (ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ))
                (resultMsg.obj as WebView.WebViewTransport).webView = newWebView
                resultMsg.sendToTarget()
                configureWebView(newWebView)
                // The child is added on top of the current WebView, filling it, and onCloseWindow
                // removes it again.
                view.addView(newWebView)
                return true
            }

            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils2.show(message)
                }
                // Cancelling the JsResult lets the script continue, and returning true suppresses
                // the default alert dialog, so only the toast appears.
                result.cancel()
                return true
            }

            override fun onCloseWindow(window: WebView) {
                (window.parent as? ViewGroup)?.removeView(window)
            }
        }
        webView.setDownloadListener(NewsDownloadListener(this))
    }

    /**
     * Any failure to start the intent, such as no app handling the URL, is swallowed; a toast
     * appears only for URLs starting with "alipay" or "weixin", matched case-sensitively.
     */
    private fun openExternalLink(url: String) {
        try {
            val intent = Intent()
            intent.setAction("android.intent.action.VIEW")
            intent.data = Uri.parse(url)
            startActivity(intent)
            // Reached only when startActivity did not throw.
            mBinding.progressBar.visibility = View.GONE
        } catch (e: Exception) {
            if (url.startsWith("alipay", false)) {
                ToastUtils2.show("未安装支付宝")
            } else if (url.startsWith("weixin", false)) {
                ToastUtils2.show("未安装微信")
            }
        }
    }

    companion object {
        /**
         * Stores the NewsInfo under the same key that onCreate and onNewIntent read back.
         */
        fun start(context: Context, newsInfo: NewsInfo) {
            val intent = Intent(context, NewsDetailActivity::class.java)
            intent.putExtra("key_news_info", newsInfo)
            context.startActivity(intent)
        }
    }
}
