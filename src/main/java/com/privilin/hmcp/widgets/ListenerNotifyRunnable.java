/*
 * Runs one stored listener notification: mode 0 treats the target as an OnSendMessageListener for
 * runSendMessageCallback, and any other mode treats it as an OnRelaunchGameListener.
 */
package com.privilin.hmcp.widgets;

import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;

public final class ListenerNotifyRunnable implements Runnable {
    public final int mode;
    public final Object target;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AbsIjkVideoView.runSendMessageCallback((OnSendMessageListener) target);
                return;
            default:
                AbsIjkVideoView.invokeRelaunchGameListener((OnRelaunchGameListener) target);
                return;
        }
    }

    /**
     * The target is cast only in run, so a target that does not fit the mode fails there.
     */
    public ListenerNotifyRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
