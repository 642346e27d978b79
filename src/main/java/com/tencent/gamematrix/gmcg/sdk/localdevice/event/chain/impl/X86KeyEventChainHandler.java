/*
 * Key chain for X86 devices: the keyboard handler is asked first, then a delegate that routes
 * gamepad keys either to a gamepad handler or to a handler that turns them into mouse input. The
 * delegate's mode flag is the only state switched at runtime, through transferGamepadIntoMouse,
 * and it starts in plain gamepad mode.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.chain.impl;

import android.view.KeyEvent;

import com.tencent.gamematrix.gmcg.sdk.localdevice.event.EventHandleConfig;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.HandlerResult;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.KeyEventHandler;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl.X86GamepadIntoMouseEventHandler;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl.X86GamepadKeyEventHandler;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl.X86KeyboardKeyEventHandler;

public class X86KeyEventChainHandler extends BaseKeyEventChainHandler {

    private final X86GamepadKeyEventHandlerDelegate mX86GamepadKeyEventHandlerDelegate;

    public X86KeyEventChainHandler(EventHandleConfig config) {
        // Registration order sets priority: a key the keyboard handler claims never reaches the
        // gamepad delegate.
        addEventHandler(new X86KeyboardKeyEventHandler(config.dcMsgSender));
        // The delegate is kept in a field as well as in the list so the mode switch can reach it.
        mX86GamepadKeyEventHandlerDelegate = new X86GamepadKeyEventHandlerDelegate(config);
        addEventHandler(mX86GamepadKeyEventHandlerDelegate);
    }

    @Override
    public void transferGamepadIntoMouse(boolean transfer) {
        mX86GamepadKeyEventHandlerDelegate.transferGamepadIntoMouse(transfer);
    }

    /**
     * Holds both gamepad handlers at once and picks one per event by the current mode, so
     * switching modes needs no rebuilding.
     */
    public static class X86GamepadKeyEventHandlerDelegate implements KeyEventHandler {

        private boolean transferIntoMouse = false;
        private final KeyEventHandler x86GamepadIntoMouseKeyEventHandler;
        private final KeyEventHandler x86GamepadKeyEventHandler;

        public X86GamepadKeyEventHandlerDelegate(EventHandleConfig config) {
            // The mouse-mode handler comes from the getInstance factory with the render size,
            // sender and virtual mouse listener; the motion chain's delegate obtains it with the
            // same arguments.
            x86GamepadIntoMouseKeyEventHandler = X86GamepadIntoMouseEventHandler.getInstance(
                    config.renderWidth,
                    config.renderHeight,
                    config.dcMsgSender,
                    config.virtualMouseMovementListener);
            x86GamepadKeyEventHandler = new X86GamepadKeyEventHandler(
                    config.isUseProtobuf,
                    config.dcMsgSender,
                    config.deviceIdToPlayerIdMapper
            );
        }

        @Override
        public HandlerResult onKeyDown(int keyCode, KeyEvent event) {
            // The flag is read per event, so a mode switch between a key down and its key up sends
            // the up to the other handler.
            if (transferIntoMouse) {
                return x86GamepadIntoMouseKeyEventHandler.onKeyDown(keyCode, event);
            } else {
                return x86GamepadKeyEventHandler.onKeyDown(keyCode, event);
            }
        }

        @Override
        public HandlerResult onKeyUp(int keyCode, KeyEvent event) {
            if (transferIntoMouse) {
                return x86GamepadIntoMouseKeyEventHandler.onKeyUp(keyCode, event);
            } else {
                return x86GamepadKeyEventHandler.onKeyUp(keyCode, event);
            }
        }

        public void transferGamepadIntoMouse(boolean transfer) {
            this.transferIntoMouse = transfer;
        }
    }
}
