package com.privilin.hmcp.widgets;

import com.privilin.hmcp.listeners.OnForceKeepAliveListener;
import com.privilin.hmcp.listeners.OnRequestAliveListener;

/**
 * Forwards the keep-alive flag and message, together with the captured view and listener, to a
 * static handler. Only mode 0 selects callRequestKeepAlive.
 */
public final class KeepAliveCallback implements OnForceKeepAliveListener {
    public final int mode;
    public final AbsIjkVideoView videoView;
    public final OnRequestAliveListener listener;

    @Override
    public final void onKeepAlive(boolean success, String message) {
        switch (mode) {
            case 0:
                AbsIjkVideoView.callRequestKeepAlive(videoView, listener, success, message);
                return;
            default:
                AbsIjkVideoView.runRequestStopKeepAliveCallback(videoView, listener, success, message);
                return;
        }
    }

    public KeepAliveCallback(AbsIjkVideoView videoView, OnRequestAliveListener onRequestAliveListener, int mode) {
        this.mode = mode;
        this.videoView = videoView;
        this.listener = onRequestAliveListener;
    }
}
