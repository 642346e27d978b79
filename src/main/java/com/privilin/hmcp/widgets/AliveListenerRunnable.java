/*
 * Wraps a keep-alive start or stop request for one listener as a Runnable that calls a static
 * AbsIjkVideoView method when run.
 */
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
        switch (mode) {
            case 0:
                AbsIjkVideoView.invokeRequestKeepAlive(listener);
                return;
            default:
                AbsIjkVideoView.invokeRequestStopKeepAlive(listener);
                return;
        }
    }

    /**
     * The listener comes first and the mode second; mode is read only in run.
     */
    public AliveListenerRunnable(OnRequestAliveListener onRequestAliveListener, int mode) {
        this.mode = mode;
        this.listener = onRequestAliveListener;
    }
}
