/*
 * Forwards on-screen key presses and releases as keyboard GmCgKeyEvents through the DcMsgSender,
 * one message per call. No pressed state is tracked, so calling onKeyDown twice with the same code
 * sends two down messages.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl;

import com.tencent.gamematrix.gmcg.api.GmCgInputDeviceSource;
import com.tencent.gamematrix.gmcg.api.GmCgKeyActionType;
import com.tencent.gamematrix.gmcg.api.GmCgKeyEvent;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.KeyEventHandler;

/**
 * 虚拟键盘按键事件处理器
 */
public class KeyboardKeyEventHandler implements KeyEventHandler {

    private static final String TAG = KeyboardKeyEventHandler.class.getSimpleName();
    private final DcMsgSender mDcMsgSender;

    public KeyboardKeyEventHandler(DcMsgSender dcMsgSender) {
        this.mDcMsgSender = dcMsgSender;
    }

    /**
     * 构建键盘事件
     *
     * @return GmCgKeyEvent
     */
    private GmCgKeyEvent getGmCgKeyEventForKeyboard(int keyCode, @GmCgKeyActionType int actionType) {
        // Builds a new keyboard-source event on each call; onKeyDown passes action 0 and onKeyUp
        // passes action 1.
        return new GmCgKeyEvent.Builder()
                .setDeviceSource(GmCgInputDeviceSource.SOURCE_KEYBOARD)
                .setKeyAction(actionType)
                .setKeyCode(keyCode)
                .build();
    }

    /**
     * 触发key按下事件
     *
     * @param keyCode keyCode
     */
    @Override
    public void onKeyDown(int keyCode) {
        CGLog.d(TAG, "onKeyDown" + keyCode);
        GmCgKeyEvent gmCgKeyEvent = getGmCgKeyEventForKeyboard(keyCode, 0);
        mDcMsgSender.send(gmCgKeyEvent);
    }

    /**
     * 触发key抬起事件
     *
     * @param keyCode keyCode
     */
    @Override
    public void onKeyUp(int keyCode) {
        CGLog.d(TAG, "onKeyUp" + keyCode);
        // An up is sent even when no matching down was sent before, since this class keeps no
        // state.
        GmCgKeyEvent gmCgKeyEvent = getGmCgKeyEventForKeyboard(keyCode, 1);
        mDcMsgSender.send(gmCgKeyEvent);
    }
}
