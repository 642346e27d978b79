/*
 * Registers a bridge object under jsBridge as the view is constructed and relays the page's
 * js2Native calls to a listener the app sets. JavascriptInterface methods run on a background
 * thread owned by the WebView, which is why each call is handed to the main looper.
 */
package com.blankj.utilcode.jsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import bridge.JsCallbackListener

/**
 * A WebView whose page can call back into the app: the page calls
 * window.jsBridge.js2Native(status, message), which reaches the listener on the main thread.
 */
@SuppressLint("JavascriptInterface", "AddJavascriptInterface")
class JsWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle,
) : WebView(context, attrs, defStyleAttr) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var js2NativeListener: JsCallbackListener? = null

    init {
        addJavascriptInterface(Bridge(), BRIDGE_NAME)
    }

    fun setJs2NativeListener(listener: JsCallbackListener?) {
        js2NativeListener = listener
    }

    private inner class Bridge {
        @JavascriptInterface
        fun js2Native(status: String?, message: String?) {
            // The listener is read when the posted task runs, not when the page calls. A listener
            // set or cleared in between decides who gets the call, and a null one drops it.
            mainHandler.post { js2NativeListener?.js2Native(status, message) }
        }
    }

    companion object {
        const val BRIDGE_NAME = "jsBridge"
    }
}
