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
    public final void onKeepAlive(boolean z, String str) {
        int i = this.mode;
        OnRequestAliveListener listener = this.listener;
        AbsIjkVideoView videoView = this.videoView;
        switch (i) {
            case 0:
                AbsIjkVideoView.callRequestKeepAlive(videoView, listener, z, str);
                return;
            default:
                AbsIjkVideoView.runRequestStopKeepAliveCallback(videoView, listener, z, str);
                return;
        }
    }

    public KeepAliveCallback(AbsIjkVideoView videoView, OnRequestAliveListener onRequestAliveListener, int i) {
        this.mode = i;
        this.videoView = videoView;
        this.listener = onRequestAliveListener;
    }
}
