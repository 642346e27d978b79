/*
 * Declares the interface for handling local Android input: key presses, generic motion,
 * captured-pointer motion and touch events. It also covers clearing one player's joystick state
 * and switching gamepad input into mouse input. Each event method returns a boolean, as Android
 * view callbacks do, where false means the event was not handled.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.process;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface LocalDeviceEventProcessor {
    /**
     * 清除手柄状态
     */
    void clearJoyStickState(int playerId);

    /**
     * 是否转换gamepad event 的输入源
     */
    boolean isTransferGamepadIntoMouse();

    boolean onCapturedPointer(MotionEvent event);

    boolean onGenericMotionEvent(MotionEvent event);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    boolean onTouchEvent(MotionEvent event);

    /**
     * 转换成鼠标
     */
    void transferGamepadIntoMouse(boolean enable);

    /**
     * NULL is a no-op implementation. It handles no event, always reports gamepad-to-mouse
     * transfer as off and ignores state calls, so it can stand in wherever a processor is required
     * but nothing should be handled.
     */
    LocalDeviceEventProcessor NULL = new LocalDeviceEventProcessor() {
        @Override
        public void clearJoyStickState(int playerId) {

        }

        @Override
        public boolean isTransferGamepadIntoMouse() {
            return false;
        }

        @Override
        public boolean onCapturedPointer(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onGenericMotionEvent(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return false;
        }

        @Override
        public void transferGamepadIntoMouse(boolean enable) {

        }

    };


}
