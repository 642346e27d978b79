// Stand-in for AgentWeb (com.just.agentweb, not served): access to the created WebView
// A thin wrapper over a plain android.webkit.WebView, with only the builder steps the app calls.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
