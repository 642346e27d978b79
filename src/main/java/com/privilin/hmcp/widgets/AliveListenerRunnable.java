package com.privilin.hmcp.widgets;

import com.privilin.hmcp.listeners.OnRequestAliveListener;

/**
 * Mode 0 calls invokeRequestKeepAlive for the listener; every other mode takes
 * invokeRequestStopKeepAlive.
 */
public final class AliveListenerRunnable implements Runnable {
    public final int mode;
    public final OnRequestAliveListener listener;

    @Override
    public final void run() {
        int i = this.mode;
        OnRequestAliveListener listener = this.listener;
        switch (i) {
            case 0:
                AbsIjkVideoView.invokeRequestKeepAlive(listener);
                return;
            default:
                AbsIjkVideoView.invokeRequestStopKeepAlive(listener);
                return;
        }
    }

    public AliveListenerRunnable(OnRequestAliveListener onRequestAliveListener, int i) {
        this.mode = i;
        this.listener = onRequestAliveListener;
    }
}
