// Stand-in for the hmcp SDK's timer com.privilin.hmcp.business.DpadMouseLongStepActiveTimer, written from its
// callers: once a d-pad key that moves the mouse has been held for the given time, it tells its listener (on
// the main thread) to switch to the long step; cancel stops it. The listener also takes the switch back to the
// normal step, which its caller gives when the key is released.
package com.privilin.hmcp.business;

import android.view.KeyEvent;

import com.privilin.hmcp.widgets.CountDownTimer;

public class DpadMouseLongStepActiveTimer extends CountDownTimer {
    public interface DpadMouseLongStepActiveTimerListener {
        void onLongStepActive(KeyEvent event);

        void onNormalStepActive();
    }

    private final KeyEvent event;
    private final DpadMouseLongStepActiveTimerListener listener;

    public DpadMouseLongStepActiveTimer(long activeTimeMs, KeyEvent event, DpadMouseLongStepActiveTimerListener listener) {
        super(activeTimeMs, activeTimeMs);
        this.event = event;
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onLongStepActive(event);
        }
    }
}
