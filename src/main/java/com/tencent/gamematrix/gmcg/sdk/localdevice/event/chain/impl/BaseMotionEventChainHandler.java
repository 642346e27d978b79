/*
 * Runs motion events through an ordered list of handlers that subclasses fill in their
 * constructors, with earlier handlers taking priority.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.impl;

import android.view.MotionEvent;

import com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.MotionEventChainHandler;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.MotionEventHandler;

import java.util.ArrayList;

abstract class BaseMotionEventChainHandler implements MotionEventChainHandler {

    private final ArrayList<MotionEventHandler> mEventHandlers = new ArrayList<>();

    public BaseMotionEventChainHandler() {
    }

    public void addEventHandler(MotionEventHandler handler) {
        mEventHandlers.add(handler);
    }

    // Stops at the first handler that handles the event; the event is always reported as consumed.
    @Override
    public boolean onMotionEvent(MotionEvent event, int deviceId) {
        // An empty list still reports the event as consumed.
        for (MotionEventHandler handler : mEventHandlers) {
            if (handler.onMotionEvent(event, deviceId).isHandled()) {
                break;
            }
        }
        return true;
    }

    /**
     * Does nothing by default; a subclass that holds joystick state overrides it, while the mobile
     * chain inherits this no-op.
     */
    @Override
    public void clearJoyStickState(int actionDeviceId) {
    }

}
