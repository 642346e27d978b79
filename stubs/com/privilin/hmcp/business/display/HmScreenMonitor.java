// Stand-in for the hmcp SDK's screen orientation monitor (com.privilin.hmcp.business.display.HmScreenMonitor): the
// SDK's orientation exchange with the cloud is not in the tree, so it follows no display and sends nothing; it
// keeps its settings and listener and logs the cloud's orientation messages.
package com.privilin.hmcp.business.display;

import android.content.Context;

import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.utils.LogUtils;

public class HmScreenMonitor {
    public static final String TAG = "HmScreenMonitor";
    private HmScreenMonitorConfig config;
    private HmScreenOrientationListener listener;
    private boolean registered;

    public HmScreenMonitor(Context context, IWebSocket webSocket) {
    }

    public void setConfig(HmScreenMonitorConfig config) {
        this.config = config;
    }

    /** A monitor without settings counts as enabled, as the video view's registration does. */
    public boolean isEnable() {
        return config == null || config.isEnable();
    }

    public void setHmScreenOrientationListener(HmScreenOrientationListener listener) {
        this.listener = listener;
    }

    public void register() {
        registered = true;
    }

    public void unregister() {
        registered = false;
    }

    public void release() {
        registered = false;
        listener = null;
    }

    public void parseMessage(String message) {
        LogUtils.d(TAG, "orientation message (not followed): " + message);
    }

    public void sendScreenOrientation() {
        LogUtils.d(TAG, "screen orientation not sent, registered: " + registered);
    }
}
