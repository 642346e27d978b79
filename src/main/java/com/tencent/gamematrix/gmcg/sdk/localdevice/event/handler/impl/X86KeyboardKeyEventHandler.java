/*
 * Forwards physical keyboard presses and releases to the remote side as keyboard events carrying
 * Windows key codes, sent through the DcMsgSender. onKeyDown also tracks left Ctrl and left Shift:
 * pressing both within 100 ms asks the sender to show the input method, and a later left Ctrl
 * press hides it again. onKeyUp clears that tracking, so the pair must be released and pressed
 * again to re-trigger.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl;

import android.view.KeyEvent;

import com.tencent.gamematrix.gmcg.api.GmCgInputDeviceSource;
import com.tencent.gamematrix.gmcg.api.GmCgKeyActionType;
import com.tencent.gamematrix.gmcg.api.GmCgKeyEvent;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.HandlerResult;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.KeyEventHandler;
import com.tencent.gamematrix.gmcg.sdk.localdevice.input.GmCgDefaultInputDeviceManager;
import com.tencent.gamematrix.xfcg.api.gamepad.utils.KeycodeConverter;

public class X86KeyboardKeyEventHandler implements KeyEventHandler {

    private final String TAG = X86KeyboardKeyEventHandler.class.getSimpleName();


    private final DcMsgSender dcMsgSender;

    /**
     * Press timestamps in milliseconds from System.currentTimeMillis; each is reset to 0 when its
     * key is released.
     */
    private long leftCtrlClickTime = 0;
    private long leftShiftClickTime = 0;
    private boolean isLeftCtrlClick = false;
    private boolean isLeftShiftClick = false;
    /**
     * Whether the input method was last asked to show; a left Ctrl press checks it to hide the
     * input method again.
     */
    private boolean isShowInputMethod = false;

    public X86KeyboardKeyEventHandler(DcMsgSender dcMsgSender) {
        this.dcMsgSender = dcMsgSender;
    }

    private GmCgKeyEvent getGmCgKeyEventForKeyboard(int keyCode, @GmCgKeyActionType int keyAction) {
        return new GmCgKeyEvent.Builder()
                .setDeviceSource(GmCgInputDeviceSource.SOURCE_KEYBOARD)
                .setKeyAction(keyAction)
                .setKeyCode(keyCode)
                .build();
    }

    @Override
    public HandlerResult onKeyDown(int keyCode, KeyEvent keyEvent) {

        CGLog.d(TAG, "onKeyDown " + keyCode);
        // Null events and sources that fail the keyboard check are left to other handlers.
        if ((keyEvent == null || !GmCgDefaultInputDeviceManager.isAlphaBeticKeyboard(keyEvent.getSource()))) {
            return HandlerResult.NOT_HANDLED;
        }
        // Auto-repeat downs are consumed without sending, so the remote side gets one down per
        // physical press.
        if (keyEvent.getRepeatCount() > 0) {
            return HandlerResult.HANDLED_SUCCESS;
        }
        if(keyCode == KeyEvent.KEYCODE_SHIFT_LEFT){
            CGLog.d(TAG, "now set leftshift  ");
            isLeftShiftClick = true;
            leftShiftClickTime = System.currentTimeMillis();
        }else if(keyCode == KeyEvent.KEYCODE_CTRL_LEFT){
            CGLog.d(TAG, "now set leftctrl  ");
            isLeftCtrlClick = true;
            leftCtrlClickTime = System.currentTimeMillis();
            // Hiding happens before the combo check below, so with Shift already held, a Ctrl
            // press inside the 100 ms window hides and then immediately shows the input method
            // again.
            if(isShowInputMethod){
                this.dcMsgSender.setInputMethod(false);
                isShowInputMethod = false;
            }
        }
        // left ctrl and left shift pressed together toggle the input method on
        if(isLeftCtrlClick && isLeftShiftClick  && Math.abs(leftShiftClickTime - leftCtrlClickTime)<100){
            isShowInputMethod = true;
            this.dcMsgSender.setInputMethod(true);
            CGLog.d(TAG, "now set InputMethod " + isShowInputMethod);
        }

        int winKeyCode = KeycodeConverter.toWindowsKeyCode(keyCode);
        // 0 means the Android key code has no Windows mapping; the combo tracking above has
        // already run by this point.
        if (winKeyCode == 0) {
            CGLog.w("transfer to windows keycode failed:" + keyCode);
            return HandlerResult.NOT_HANDLED;
        }

        // Action 0 is key down; onKeyUp sends 1 for the release.
        GmCgKeyEvent gmCgKeyEvent = getGmCgKeyEventForKeyboard(winKeyCode, 0);
        dcMsgSender.send(gmCgKeyEvent);
        // Recycled once send returns, so the event must not be touched afterwards.
        gmCgKeyEvent.recycle();

        return HandlerResult.HANDLED_SUCCESS;
    }

    @Override
    public HandlerResult onKeyUp(int keyCode, KeyEvent keyEvent) {
        CGLog.d(TAG, "onKeyUp " + keyCode);
        // Unlike onKeyDown, there is no source, null or repeat check here; only the conversion
        // decides whether the release is forwarded.
        int winKeyCode = KeycodeConverter.toWindowsKeyCode(keyCode);
        if (winKeyCode == 0) {
            CGLog.w("transfer to windows keycode failed:" + keyCode);
            return HandlerResult.NOT_HANDLED;
        }
        // Reached only when conversion succeeded; clearing the flag and time means the next
        // Ctrl+Shift combo needs fresh presses.
        if(keyCode == KeyEvent.KEYCODE_SHIFT_LEFT){
            isLeftShiftClick = false;
            leftShiftClickTime = 0;
            CGLog.d(TAG, "now clear left shift  ");
        }else if(keyCode == KeyEvent.KEYCODE_CTRL_LEFT){
            isLeftCtrlClick = false;
            leftCtrlClickTime = 0;
            CGLog.d(TAG, "now clear left ctrl  ");
        }
        GmCgKeyEvent gmCgKeyEvent = getGmCgKeyEventForKeyboard(winKeyCode, 1);
        dcMsgSender.send(gmCgKeyEvent);
        gmCgKeyEvent.recycle();
        return HandlerResult.HANDLED_SUCCESS;
    }
}
