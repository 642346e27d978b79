/*
 * Turns gamepad key presses and releases into frames built by GamePadEventHelper and sends them
 * through the DcMsgSender. Both callbacks follow the same steps. The source is set to D-pad for TV
 * keys, and a key code of 0 is replaced by the scan code. A frame is then built with the raw
 * device id, and success is reported only when a frame was built. The handler keeps no state
 * between calls beyond its two constructor values.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl;

import android.view.InputDevice;
import android.view.KeyEvent;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.HandlerResult;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.KeyEventHandler;
import com.tencent.gamematrix.xfcg.api.gamepad.utils.GamePadEventHelper;
import com.tencent.gamematrix.xfcg.api.gamepad.utils.InputUtils;

import java.nio.ByteBuffer;

public class MobileGamepadKeyEventHandler implements KeyEventHandler {

    private final boolean isUseProtobuf;
    private final DcMsgSender dcMsgSender;
    /**
     * Passed unchanged as the first argument of every frame built by this handler.
     */
    private final int valueType = 3;

    public MobileGamepadKeyEventHandler(boolean isUseProtobuf, DcMsgSender dcMsgSender) {
        this.isUseProtobuf = isUseProtobuf;
        this.dcMsgSender = dcMsgSender;
    }

    @Override
    public HandlerResult onKeyDown(int keycode, KeyEvent event) {
        CGLog.i("onKeyDown keycode = " + keycode);
        int source = event.getSource();
        CGLog.i(" source: " + source);
        // TV 按键按方向键来源处理
        if (InputUtils.isTvKeyCode(keycode)) {
            source = InputDevice.SOURCE_DPAD;
        }

        // A key code of 0 is KEYCODE_UNKNOWN, so the hardware scan code is sent in its place and
        // the key still produces a frame.
        if (keycode == 0) {
            keycode = event.getScanCode();
        }
        // The protobuf flag lives on the shared static helper, and every handler in this package
        // sets it with its own value, so it is set again right before each build.
        GamePadEventHelper.setUseProtobuf(isUseProtobuf);
        ByteBuffer byteBuffer = GamePadEventHelper.getGamepadKeyEvent(valueType, event.getDeviceId(),
                source, keycode, KeyEvent.ACTION_DOWN, true);
        // A null buffer means the helper produced no frame; nothing is sent and HANDLED_FAILED is
        // returned.
        if (byteBuffer != null) {
            dcMsgSender.send(byteBuffer);
            return HandlerResult.HANDLED_SUCCESS;
        }
        return HandlerResult.HANDLED_FAILED;
    }

    @Override
    public HandlerResult onKeyUp(int keycode, KeyEvent event) {
        // Mirrors onKeyDown step for step, differing only in ACTION_UP and in logging the key code
        // at debug level.
        CGLog.d("onKeyUp keycode = " + keycode);
        int source = event.getSource();
        CGLog.i(" source: " + source);
        if (InputUtils.isTvKeyCode(keycode)) {
            source = InputDevice.SOURCE_DPAD;
        }

        if (keycode == 0) {
            keycode = event.getScanCode();
        }
        GamePadEventHelper.setUseProtobuf(isUseProtobuf);
        ByteBuffer byteBuffer = GamePadEventHelper.getGamepadKeyEvent(valueType, event.getDeviceId(),
                source, keycode, KeyEvent.ACTION_UP, true);
        if (byteBuffer != null) {
            dcMsgSender.send(byteBuffer);
            return HandlerResult.HANDLED_SUCCESS;
        }
        return HandlerResult.HANDLED_FAILED;
    }

}
