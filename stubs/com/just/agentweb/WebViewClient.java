// Stand-in for AgentWeb (com.just.agentweb, not served): its WebViewClient
// A thin wrapper over a plain android.webkit.WebView, with only the builder steps the app calls.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
