// The SDK's streamer address callback (com.privilin.hmcp.listeners.HmStreamerIPCallback), written from its callers:
// the RTC player reports the addresses of the current connection.
package com.privilin.hmcp.listeners;

import org.json.JSONObject;

public interface HmStreamerIPCallback {
    void onConnectionIPChanged(JSONObject ipAddressObject);
}
