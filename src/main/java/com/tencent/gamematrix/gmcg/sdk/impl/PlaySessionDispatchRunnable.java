/*
 * Defers an int delivery to a touch event reporter, a detector or a session. Kind chooses the
 * destination, and the target is cast when run is called.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

// Passes an int value to the target selected by kind.
public final class PlaySessionDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Takes value, kind, target in that order, unlike the other runnables here that take the
     * target first.
     */
    public PlaySessionDispatchRunnable(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                CGPlaySessionImpl.TouchEventReporter.sendTouchEvent((CGPlaySessionImpl.TouchEventReporter) this.target, this.value);
                return;
            case 1:
                CGPlayDetectorImpl.onDetectorUpdate((CGPlayDetectorImpl) this.target, this.value);
                return;
            // Any kind other than 0 or 1 sends the value to the session.
            default:
                CGPlaySessionImpl.onIntValue((CGPlaySessionImpl) this.target, this.value);
                return;
        }
    }
}
