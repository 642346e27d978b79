/*
 * Maps an integer action to one call on the session, so a single Runnable type can carry many
 * different steps. Values 0 to 17 each name a distinct call, and all other values end the session.
 * Every action except 13 goes through a static CGPlaySessionImpl handler given the stored session;
 * 13 calls stopWebRtc on the session itself.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

// Runs one session step on a posted thread; the action index picks the step.
public final class SessionActionTask implements Runnable {

    public final CGPlaySessionImpl session;
    /**
     * Read only inside run, so the step is fixed when the task is built and the same instance
     * repeats the same step each time it runs.
     */
    public final int action;

    public SessionActionTask(CGPlaySessionImpl session, int action) {
        this.action = action;
        this.session = session;
    }

    @Override
    public final void run() {

        switch (this.action) {

            case 0:
                CGPlaySessionImpl.handlePlayStart(this.session);
                break;

            case 1:
                CGPlaySessionImpl.handlePlayStop(this.session);
                break;

            case 2:
                CGPlaySessionImpl.handlePlayPause(this.session);
                break;

            case 3:
                CGPlaySessionImpl.handlePlayResume(this.session);
                break;

            case 4:
                CGPlaySessionImpl.handleStreamReady(this.session);
                break;

            case 5:
                CGPlaySessionImpl.handleStreamLost(this.session);
                break;

            case 6:
                CGPlaySessionImpl.handleFirstFrame(this.session);
                break;

            case 7:
                CGPlaySessionImpl.handleReconnect(this.session);
                break;

            case 8:
                CGPlaySessionImpl.handleReconnectDone(this.session);
                break;

            case 9:
                CGPlaySessionImpl.handleInputReady(this.session);
                break;

            case 10:
                CGPlaySessionImpl.handleInputLost(this.session);
                break;

            case 11:
                CGPlaySessionImpl.handleDeviceAttached(this.session);
                break;

            case 12:
                CGPlaySessionImpl.handleDeviceDetached(this.session);
                break;

            // Unlike the other branches, this is an instance call, so a null session throws
            // NullPointerException here instead of being passed to a static handler.
            case 13:
                this.session.stopWebRtc();
                break;

            case 14:
                CGPlaySessionImpl.handleWebRtcStopped(this.session);
                break;

            case 15:
                CGPlaySessionImpl.handleQueueDone(this.session);
                break;

            case 16:
                CGPlaySessionImpl.handleIdleTimeout(this.session);
                break;

            case 17:
                CGPlaySessionImpl.handleReleaseDone(this.session);
                break;

            // Action 18, any negative value and any value above 17 all end up in handleSessionEnd.
            default:
                CGPlaySessionImpl.handleSessionEnd(this.session);
                break;
        }
    }
}
