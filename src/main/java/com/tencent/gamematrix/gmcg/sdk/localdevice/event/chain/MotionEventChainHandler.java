/*
 * Contract for a motion event chain: dispatch an event per device, clear joystick state, and
 * toggle gamepad-as-mouse mode.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain;

import android.view.MotionEvent;

public interface MotionEventChainHandler {
    boolean onMotionEvent(MotionEvent event, int deviceId);

    void clearJoyStickState(int deviceId);

    void transferGamepadIntoMouse(boolean transfer);
}
