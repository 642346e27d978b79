/*
 * Motion chain for X86 devices: a mouse handler is asked first, then a delegate that sends gamepad
 * motion to a gamepad handler or, in mouse mode, to a handler that turns it into mouse input. The
 * chain overrides the base no-op so that clearing joystick state reaches the gamepad handler, and
 * it forwards mode switches to the delegate, which starts in gamepad mode.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.impl;

import android.view.MotionEvent;

import com.tencent.gamematrix.gmcg.sdk.localdevice.event.EventHandleConfig;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.HandlerResult;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.MotionEventHandler;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl.X86GamepadIntoMouseEventHandler;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl.X86GamepadMotionEventHandler;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl.X86MouseMotionEventHandler;

public class X86MotionEventChainHandler extends BaseMotionEventChainHandler {

    private final X86GamePadMotionEventHandlerDelegate mX86GamePadMotionEventHandlerDelegate;

    public X86MotionEventChainHandler(EventHandleConfig config) {
        // A motion event the mouse handler claims is not passed on to the gamepad delegate.
        addEventHandler(new X86MouseMotionEventHandler(config.dcMsgSender));
        mX86GamePadMotionEventHandlerDelegate = new X86GamePadMotionEventHandlerDelegate(config);
        addEventHandler(mX86GamePadMotionEventHandlerDelegate);
    }

    @Override
    public void clearJoyStickState(int actionDeviceId) {
        // Clearing goes to the gamepad handler whatever the current mode, since the delegate holds
        // that handler in both modes.
        mX86GamePadMotionEventHandlerDelegate.clearJoyStickState(actionDeviceId);
    }

    @Override
    public void transferGamepadIntoMouse(boolean transfer) {
        mX86GamePadMotionEventHandlerDelegate.transferGamepadIntoMouse(transfer);
    }

    public static class X86GamePadMotionEventHandlerDelegate implements MotionEventHandler {

        private boolean transferIntoMouse = false;
        private final MotionEventHandler mX86GamepadIntoMouseMotionEventHandler;
        private final X86GamepadMotionEventHandler mX86GamepadMotionEventHandler;

        public X86GamePadMotionEventHandlerDelegate(EventHandleConfig config) {
            mX86GamepadIntoMouseMotionEventHandler = X86GamepadIntoMouseEventHandler.getInstance(
                    config.renderWidth,
                    config.renderHeight,
                    config.dcMsgSender,
                    config.virtualMouseMovementListener
            );
            mX86GamepadMotionEventHandler = new X86GamepadMotionEventHandler(
                    config.isUseProtobuf,
                    config.dcMsgSender,
                    config.deviceIdToPlayerIdMapper);
        }

        /**
         * Only the gamepad handler's state is cleared; the mouse-mode handler is not touched.
         */
        public void clearJoyStickState(int actionDeviceId) {
            mX86GamepadMotionEventHandler.clearJoyStickState(actionDeviceId);
        }

        @Override
        public HandlerResult onMotionEvent(MotionEvent event, int deviceId) {
            // The mode is checked per event; while mouse mode is on, motion goes only to the
            // mouse-mode handler, so the gamepad handler receives none of these events until the
            // mode is switched back.
            if (transferIntoMouse) {
                return mX86GamepadIntoMouseMotionEventHandler.onMotionEvent(event, deviceId);
            } else {
                return mX86GamepadMotionEventHandler.onMotionEvent(event, deviceId);
            }
        }

        public void transferGamepadIntoMouse(boolean transfer) {
            this.transferIntoMouse = transfer;
        }
    }


}
