package com.privilin.hmcp.widgets;

import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;

/**
 * The target is untyped and cast when run. Mode 0 needs an OnSendMessageListener and every other
 * mode an OnRelaunchGameListener, or run throws ClassCastException.
 */
public final class ListenerNotifyRunnable implements Runnable {
    public final int mode;
    public final Object target;

    @Override
    public final void run() {
        int i = this.mode;
        Object target = this.target;
        switch (i) {
            case 0:
                AbsIjkVideoView.runSendMessageCallback((OnSendMessageListener) target);
                return;
            default:
                AbsIjkVideoView.invokeRelaunchGameListener((OnRelaunchGameListener) target);
                return;
        }
    }

    public ListenerNotifyRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }
}
