/*
 * WebView client for pages shown in a dialog. When the main frame fails, it hides the page and
 * asks the host to show a network error. Non-http(s) schemes go to other apps through an
 * ACTION_VIEW intent, with a toast when the alipay or weixin link cannot be opened. Tenpay pages
 * are reloaded with the host's Referer header, and the rest load normally.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.LogUtils

import java.util.HashMap
import com.privilin.cloudpc.android.utils.ToastUtils2

class WebViewClientImpl(
    private val fragment: WebDialogHost
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // Only main-frame errors count, so a failed image or script inside a working page leaves
        // it visible.
        if (request?.isForMainFrame == true) {
            view?.visibility = View.GONE
            fragment.showNetworkError()
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (request.isForMainFrame) {
            view?.visibility = View.GONE
            fragment.showNetworkError()
        }
    }


    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        LogUtils.d("--WebPayFragment url == $url")

        try {
            // if url is not http or https
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                // If startActivity throws, for example ActivityNotFoundException when no app
                // handles the scheme, control lands in the catch below.
                fragment.startActivity(intent)
                return true
            }
        } catch (e: java.lang.Exception) {
            if (url.startsWith("alipay")) {
                ToastUtils2.show("未安装支付宝")
            } else if (url.startsWith("weixin")) {
                ToastUtils2.show("未安装微信")
            }
            // Returning true in every failing case keeps WebView from trying to load the custom
            // scheme itself.
            return true
        }

        // WeChat pay pages are loaded with the Referer header
        if (url.contains("https://wx.tenpay.com")) {
            val extraHeaders: MutableMap<String, String> = HashMap(1)
            extraHeaders["Referer"] = fragment.referer
            view.loadUrl(url, extraHeaders)
            return true
        }
        val hit = view.hitTestResult
        if (!TextUtils.isEmpty(url)) {

        }
        // The default returns false, which lets WebView load the URL in this same view.
        return super.shouldOverrideUrlLoading(view, url)
    }

}

/** The dialog a web view lives in, as the web clients above and WebChromeClientImpl use it. */
interface WebDialogHost {
    /** The page URL, sent as the Referer of WeChat pay pages. */
    val referer: String

    fun showNetworkError()

    fun setupWebView(webView: WebView)

    fun startActivity(intent: Intent)
}
