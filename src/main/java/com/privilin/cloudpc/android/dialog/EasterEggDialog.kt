/*
 * newInstance stores the URL and an id in the fragment arguments, which survive recreation.
 * referer reads the URL back, and it is what both the first load and the reload button open.
 * onViewCreated finds the error view, configures the web view through setupWebView and starts the
 * load. The web clients call back into this host through WebDialogHost. showNetworkError only
 * makes the error view visible, while the reload button hides it again and shows the page.
 */
package com.privilin.cloudpc.android.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.privilin.cloudpc.mobile.R

/**
 * The golden-egg page: a web page in a dialog. Load errors hide the page and show the error view
 * (WebViewClientImpl); new windows open in child web views (WebChromeClientImpl).
 */
class EasterEggDialog : DialogFragment(), WebDialogHost {

    /** The page URL, sent as the Referer of WeChat pay pages. */
    override val referer: String
        get() = arguments?.getString(KEY_URL) ?: ""

    /**
     * Found with findViewById, so it stays null if the layout has no ll_error, and the ?. calls
     * then do nothing.
     */
    private var errorView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_web_pay, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        errorView = view.findViewById(R.id.ll_error)
        val webView = view.requireViewById<WebView>(R.id.web_view)
        setupWebView(webView)
        view.findViewById<View>(R.id.btn_reload)?.setOnClickListener {
            errorView?.visibility = View.GONE
            webView.visibility = View.VISIBLE
            // Loads the stored URL, not the current page, so a page the user navigated to is not
            // the one reloaded.
            webView.loadUrl(referer)
        }
        webView.loadUrl(referer)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupWebView(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Both window flags are needed for windows opened by script to reach WebChromeClientImpl
        // at all.
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.webViewClient = WebViewClientImpl(this)
        webView.webChromeClient = WebChromeClientImpl(this, webView)
    }

    override fun showNetworkError() {
        errorView?.visibility = View.VISIBLE
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_ID = "id"

        @JvmStatic
        fun newInstance(url: String, id: Int): EasterEggDialog = EasterEggDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_URL, url)
                putInt(KEY_ID, id)
            }
        }
    }
}
