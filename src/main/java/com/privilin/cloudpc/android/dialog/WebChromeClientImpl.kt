/*
 * Chrome client for a dialog's WebView that turns JavaScript alerts into toasts and handles pages
 * that open new windows. A tapped link asking for a new window loads in the same view. Any other
 * request gets a child WebView, set up by the host and stacked over the opener, which
 * onCloseWindow later removes.
 */
package com.privilin.cloudpc.android.dialog

import android.os.Message
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.privilin.cloudpc.android.utils.ToastUtils2

class WebChromeClientImpl(
    private val fragment: WebDialogHost,
    private val webView: WebView
) : WebChromeClient() {
    override fun onCloseWindow(window: WebView) {
        // Windows from onCreateWindow are added as child views of the opening view, so closing one
        // removes it from its parent.
        (window.parent as? ViewGroup)?.removeView(window)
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
        // Cancelling ends the alert at once, so the script resumes without a native dialog, and
        // returning true tells WebView the alert was handled.
        result.cancel()
        return true
    }

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        val hitTestResult = view.hitTestResult
        if (hitTestResult.type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            view.loadUrl(hitTestResult.extra!!)
        } else {
            val newWebView = WebView(view.context)
            newWebView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The transport must hold the new view before sendToTarget hands it back to WebView to
            // load the popup's content.
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = newWebView
            resultMsg.sendToTarget()
            fragment.setupWebView(newWebView)

            view.addView(newWebView)
        }
        return true
    }
}
