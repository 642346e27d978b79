// Stand-in for AgentWeb (com.just.agentweb, not served): its WebChromeClient
// A thin wrapper over a plain android.webkit.WebView, with only the builder steps the app calls.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
