/*
 * A runnable that turns the session's per-interval touch count into touch-state callbacks. Each
 * run reads the counter and updates the idle run length and last reported state, both kept on the
 * session. It posts any listener calls to the main thread, then clears the counter so the next run
 * sees only new events.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

class TouchEventDispatchTask implements Runnable {

    final CGPlaySessionImpl session;

    public TouchEventDispatchTask(CGPlaySessionImpl session) {
        this.session = session;
    }

    /**
     * Reports the touch state to the listener: 1 when touch events arrived since the last run,
     * 0 when none arrived for long enough, and 2 once the no-touch period reaches pNoTouchLongTime.
     */
    @Override
    public void run() {
        if (session.mPlayDcEventListener != null) {
            final int counts = session.getTouchEventCounts();
            final int state;
            if (counts > 0) {
                state = 1;
            } else {
                state = 0;
            }
            // Counts consecutive runs with no touches and resets on any touch; for example, three
            // empty runs in a row give 3.
            if (counts == 0) {
                session.mNoTouchEventTime++;
            } else {
                session.mNoTouchEventTime = 0;
            }
            CGLog.d("onGmCgSendTouchEvent counts: " + counts
                    + ", mLastTouchEventState: " + session.mLastTouchEventState
                    + ", mNoTouchEventTime: " + session.mNoTouchEventTime
                    + ", pNoTouchLongTime: " + session.mSessionCfg.pNoTouchLongTime);
            // Uses equality rather than >=, so state 2 fires once per idle stretch: with a limit
            // of 5 it fires on the fifth empty run, and again only after a touch resets the count.
            // A limit of 0 turns it off.
            if (session.mNoTouchEventTime > 0 && session.mSessionCfg.pNoTouchLongTime > 0
                    && session.mNoTouchEventTime == session.mSessionCfg.pNoTouchLongTime) {
                session.runOnMainThread(this::touchEventStart);
            }
            // A change to 1 is reported at once, while a change to 0 waits until the idle count
            // reaches pNoTouchEventCallbackTimeSeconds. The last state only changes when a report
            // is made, so a held change is checked again on each run.
            if (session.mLastTouchEventState != state) {
                if (state == 1 || (session.mSessionCfg != null
                        && session.mNoTouchEventTime >= session.mSessionCfg.pNoTouchEventCallbackTimeSeconds)) {
                    session.runOnMainThread(() -> touchEvent(state));
                    session.mLastTouchEventState = state;
                }
            }
        }
        // Cleared even when there is no listener, so counts never carry over into the next
        // interval.
        session.clearTouchEvent();
    }

    private void touchEventStart() {
        if (session.mPlayDcEventListener != null) {
            session.mPlayDcEventListener.onGmCgSendTouchEvent(2);
        }
    }

    private void touchEvent(int state) {
        if (session.mPlayDcEventListener != null) {
            session.mPlayDcEventListener.onGmCgSendTouchEvent(state);
        }
    }
}
