// Stand-in for AgentWeb (com.just.agentweb, not served): the built, not yet loaded page
// A thin wrapper over a plain android.webkit.WebView, with only the builder steps the app calls.
package com.just.agentweb;

import android.text.TextUtils;

public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    /** Loads url (about:blank when empty). */
    public AgentWeb go(String url) {
        agentWeb.webView.loadUrl(TextUtils.isEmpty(url) ? "about:blank" : url);
        return agentWeb;
    }
}
