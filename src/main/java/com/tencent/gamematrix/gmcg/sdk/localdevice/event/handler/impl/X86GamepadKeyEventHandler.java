/*
 * Sends key presses and releases from gamepads as frames, naming each pad by a player id from
 * DeviceIdToPlayerIdMapper instead of its device id, so several pads can be told apart. A call
 * with a null event, or from a device that GmCgDefaultInputDeviceManager does not report as a
 * gamepad, is refused with NOT_HANDLED. Accepted keys get the same TV-source and scan-code
 * adjustments as the mobile handler before a frame is built and sent.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl;

import android.view.InputDevice;
import android.view.KeyEvent;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.HandlerResult;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.KeyEventHandler;
import com.tencent.gamematrix.gmcg.sdk.localdevice.input.DeviceIdToPlayerIdMapper;
import com.tencent.gamematrix.gmcg.sdk.localdevice.input.GmCgDefaultInputDeviceManager;
import com.tencent.gamematrix.xfcg.api.gamepad.utils.GamePadEventHelper;
import com.tencent.gamematrix.xfcg.api.gamepad.utils.InputUtils;

import java.nio.ByteBuffer;

/**
 * 支持多个gamepad
 */
public class X86GamepadKeyEventHandler implements KeyEventHandler {

    private final String TAG = "X86GamepadKeyEventHandler";
    private final boolean isUseProtobuf;
    private final DcMsgSender dcMsgSender;
    private final DeviceIdToPlayerIdMapper deviceIdToPlayerIdMapper;
    private final int valueType = 3;

    public X86GamepadKeyEventHandler(boolean isUseProtobuf, DcMsgSender dcMsgSender,
                                     DeviceIdToPlayerIdMapper deviceIdToPlayerIdMapper) {
        this.isUseProtobuf = isUseProtobuf;
        this.dcMsgSender = dcMsgSender;
        this.deviceIdToPlayerIdMapper = deviceIdToPlayerIdMapper;
    }

    @Override
    public HandlerResult onKeyDown(int keycode, KeyEvent event) {
        CGLog.d(TAG, "onKeyDown keycode = " + keycode);
        // NOT_HANDLED separates input from other devices from a gamepad key whose frame could not
        // be built, which returns HANDLED_FAILED.
        if (event == null || !GmCgDefaultInputDeviceManager.isGamePad(event.getDevice())) {
            return HandlerResult.NOT_HANDLED;
        }

        int tempSource = event.getSource();
        if (InputUtils.isTvKeyCode(keycode)) {
            tempSource = InputDevice.SOURCE_DPAD;
        }

        // KEYCODE_UNKNOWN (0) falls back to the scan code so the key still reaches the frame.
        if (keycode == 0) {
            keycode = event.getScanCode();
        }
        int finalSource = tempSource;
        int finalKeyCode = keycode;
        // The player id takes the place of the device id in the frame, so two pads with different
        // device ids map to whatever players the mapper assigns.
        int playerId = deviceIdToPlayerIdMapper.getPlayerId(event.getDeviceId());
        // The flag is on a static helper shared with the other handlers, so it is set again before
        // each build.
        GamePadEventHelper.setUseProtobuf(isUseProtobuf);
        ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                playerId, finalSource, finalKeyCode, KeyEvent.ACTION_DOWN,
                true);
        if (frame != null) {
            dcMsgSender.send(frame);
            return HandlerResult.HANDLED_SUCCESS;
        }
        return HandlerResult.HANDLED_FAILED;
    }

    @Override
    public HandlerResult onKeyUp(int keycode, KeyEvent event) {
        CGLog.d(TAG, "onKeyUp keycode = " + keycode);
        // Same filter, source, scan-code and player-id steps as onKeyDown, ending in ACTION_UP.
        if (event == null || !GmCgDefaultInputDeviceManager.isGamePad(event.getDevice())) {
            return HandlerResult.NOT_HANDLED;
        }
        int tempSource = event.getSource();
        if (InputUtils.isTvKeyCode(keycode)) {
            tempSource = InputDevice.SOURCE_DPAD;
        }

        if (keycode == 0) {
            keycode = event.getScanCode();
        }
        int finalSource = tempSource;
        int finalKeyCode = keycode;
        int playerId = deviceIdToPlayerIdMapper.getPlayerId(event.getDeviceId());
        GamePadEventHelper.setUseProtobuf(isUseProtobuf);
        ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                playerId, finalSource, finalKeyCode, KeyEvent.ACTION_UP,
                true);
        if (frame != null) {
            dcMsgSender.send(frame);
            return HandlerResult.HANDLED_SUCCESS;
        }
        return HandlerResult.HANDLED_FAILED;
    }

}
