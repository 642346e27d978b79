/*
 * Shows a contact page in an embedded web view. onCreate reads the "url" extra, wires the header
 * back button and title, reports the page exposure, loads the URL through AgentWeb into the
 * web_view container, then turns on JavaScript and registers PermissionJsInterface under the name
 * "Android".
 */
package com.privilin.cloudpc.android.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.mobile.R
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import app.ui.ViewClickListener

/**
 * 联系我们
 */
class CustomerActivity : AppCompatActivity() {
    private var webContainer: FrameLayout? = null
    /**
     * Null when the activity is started without a "url" extra.
     */
    private var mUrl: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching outside the activity's window closes it.
        setFinishOnTouchOutside(true)
        setContentView(R.layout.activity_costomer)
        webContainer = findViewById(R.id.web_view)
        // 取参
        val intent = intent
        if (intent != null) {
            mUrl = intent.getStringExtra("url")
            LogUtils.d("--CustomerActivity mUrl == $mUrl")
        }

        // 返回
        val btnBack = findViewById<View>(R.id.iv_header_icon)
        // The integer passed to ViewClickListener picks the action it takes for this view.
        btnBack.setOnClickListener(ViewClickListener(this, 9))
        EventReporter.report(ReportEvent.MY_CUSTOMER_PAGE_EX)
        // 标题
        val tvTitle = findViewById<TextView>(R.id.tv_header_title)
        tvTitle.text = getString(R.string.contact_us)
        // The -1 layout params are MATCH_PARENT, so the web view fills the container; the chain
        // returns the underlying WebView so its settings can be changed below.
        val mWeb = AgentWeb.with(this)
            .setAgentWebParent(webContainer, -1, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebViewClient(WebViewClient())
            .setWebChromeClient(WebChromeClient())
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(mUrl)
            .webCreator
            .webView
        val setting = mWeb.settings
        setting.javaScriptEnabled = true
        // Page scripts can call PermissionJsInterface's exposed methods through the global Android
        // object.
        mWeb.addJavascriptInterface(PermissionJsInterface(this), "Android")
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
