// The hmcp SDK's d-pad mouse model (com.privilin.hmcp.model.DpadMouseModel), written from the view that uses it:
// the step a d-pad key moves the mouse stick by, and the longer step it moves by once the key is held past the
// long-press time (meta info "dpad_mouse_step", "dpad_mouse_long_step", "dpad_mouse_long_step_delay").
package com.privilin.hmcp.model;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;

import java.util.HashMap;

public class DpadMouseModel {
    private static final float DEFAULT_STEP = 0.21f;
    private static final float DEFAULT_LONG_STEP = 0.5f;
    private static final long DEFAULT_LONG_DELAY_MS = 1000L;

    private float step = DEFAULT_STEP;
    private float longStep = DEFAULT_LONG_STEP;
    private long longDelayMs = DEFAULT_LONG_DELAY_MS;
    private DpadMouseLongStepActiveTimer longStepTimer;
    private DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener timerListener;

    public void parseConfig(HashMap<String, String> configs) {
        if (configs == null) {
            return;
        }
        step = parse(configs.get("dpad_mouse_step"), step);
        longStep = parse(configs.get("dpad_mouse_long_step"), longStep);
        longDelayMs = (long) parse(configs.get("dpad_mouse_long_step_delay"), longDelayMs);
    }

    private static float parse(String value, float fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A null value keeps the step set before. */
    public void setDpadMouseMoveStep(Float step, Float longStep) {
        if (step != null) {
            this.step = step;
        }
        if (longStep != null) {
            this.longStep = longStep;
        }
    }

    public float getDpadMouseStep() {
        return step;
    }

    public float getDpadMouseLongStep() {
        return longStep;
    }

    /** The first press of a key starts the long-step wait; repeats while it runs change nothing. */
    public void startDpadMouseLongStepActiveTimer(KeyEvent event, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener listener) {
        timerListener = listener;
        if (longStepTimer != null) {
            return;
        }
        longStepTimer = new DpadMouseLongStepActiveTimer(longDelayMs, event, listener);
        longStepTimer.start();
    }

    /** The key is released: the normal step is back. */
    public void cancelDpadMouseLongStepActiveTimer() {
        if (longStepTimer != null) {
            longStepTimer.cancel();
            longStepTimer = null;
        }
        if (timerListener != null) {
            timerListener.onNormalStepActive();
        }
    }
}
