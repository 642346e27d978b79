/*
 * Forwards gamepad motion events as frames to the DcMsgSender and derives D-pad key events from
 * the hat axes. Each event first yields a motion frame; supplementKey then compares hat X and Y
 * with stored per-direction flags. It sends key up frames for directions that went back to 0 and
 * key down frames for newly pressed ones. The flags are one set per instance, not keyed by device,
 * and frames carry the raw device id.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.HandlerResult;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.MotionEventHandler;
import com.tencent.gamematrix.xfcg.api.gamepad.utils.GamePadEventHelper;

import java.nio.ByteBuffer;

/**
 * gamepad motion event handler
 */
public class MobileGamepadMotionEventHandler implements MotionEventHandler {

    private final int valueType = 3;
    private final boolean isUseProtobuf;
    private final DcMsgSender dcMsgSender;

    private boolean mIsLTPress = false;
    private boolean mIsRTPress = false;
    /**
     * Direction flags remember which D-pad key was last sent down, so each down and up frame goes
     * out once per change rather than on every motion event.
     */
    private boolean mIsPressedDpadLeft = false;
    private boolean mIsPressedDpadRight = false;
    private boolean mIsPressedDpadUp = false;
    private boolean mIsPressedDpadDown = false;

    public MobileGamepadMotionEventHandler(boolean isUseProtobuf,
                                           DcMsgSender dcMsgSender) {
        this.isUseProtobuf = isUseProtobuf;
        this.dcMsgSender = dcMsgSender;
    }

    /**
     * Derives D-pad key frames from AXIS_HAT_X and AXIS_HAT_Y, releasing first and pressing
     * second. Example: hat X reads -1, then 0. The first event sends LEFT down and sets the left
     * flag. The second event sees 0 with the flag set, sends LEFT up and clears it.
     */
    private void supplementKey(MotionEvent event) {
        // The trigger values are read only for the log line below; triggers produce no key frames
        // here.
        float lt = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
        float rt = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);
        float fhatx = event.getAxisValue(MotionEvent.AXIS_HAT_X);
        float fhaty = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
        CGLog.d("processTrigger lt = " + lt + ", rt = " + rt + ", fhatx = " + fhatx + ", fhaty = " + fhaty);
        if (fhatx == 0) {
            if (mIsPressedDpadLeft) {
                mIsPressedDpadLeft = false;
                // Supplemental frames use SOURCE_GAMEPAD and the raw device id regardless of the
                // event's own source.
                ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                        event.getDeviceId(), InputDevice.SOURCE_GAMEPAD, KeyEvent.KEYCODE_DPAD_LEFT,
                        KeyEvent.ACTION_UP, true);
                dcMsgSender.send(frame);
            } else if (mIsPressedDpadRight) {
                mIsPressedDpadRight = false;
                ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                        event.getDeviceId(), InputDevice.SOURCE_GAMEPAD, KeyEvent.KEYCODE_DPAD_RIGHT,
                        KeyEvent.ACTION_UP, true);
                dcMsgSender.send(frame);
            }
        }
        // The Y axis works like X, with -1 mapped to DPAD_UP and 1 to DPAD_DOWN.
        if (fhaty == 0) {
            if (mIsPressedDpadUp) {
                mIsPressedDpadUp = false;
                ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                        event.getDeviceId(), InputDevice.SOURCE_GAMEPAD,
                        KeyEvent.KEYCODE_DPAD_UP, KeyEvent.ACTION_UP, true);
                dcMsgSender.send(frame);
            } else if (mIsPressedDpadDown) {
                mIsPressedDpadDown = false;
                ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                        event.getDeviceId(), InputDevice.SOURCE_GAMEPAD, KeyEvent.KEYCODE_DPAD_DOWN,
                        KeyEvent.ACTION_UP, true);
                dcMsgSender.send(frame);
            }
        }

        // X and Y are separate else-if chains, so at most one DPAD press per axis is sent per
        // event. A diagonal (-1, -1) sends LEFT down and UP down on the same event.
        if (fhatx == -1 && !mIsPressedDpadLeft) {
            mIsPressedDpadLeft = true;
            ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                    event.getDeviceId(), InputDevice.SOURCE_GAMEPAD, KeyEvent.KEYCODE_DPAD_LEFT,
                    KeyEvent.ACTION_DOWN, true);
            dcMsgSender.send(frame);
        } else if (fhatx == 1 && !mIsPressedDpadRight) {
            mIsPressedDpadRight = true;
            ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                    event.getDeviceId(), InputDevice.SOURCE_GAMEPAD, KeyEvent.KEYCODE_DPAD_RIGHT,
                    KeyEvent.ACTION_DOWN, true);
            dcMsgSender.send(frame);
        }
        if (fhaty == -1 && !mIsPressedDpadUp) {
            mIsPressedDpadUp = true;
            ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                    event.getDeviceId(), InputDevice.SOURCE_GAMEPAD, KeyEvent.KEYCODE_DPAD_UP,
                    KeyEvent.ACTION_DOWN, true);
            dcMsgSender.send(frame);
        } else if (fhaty == 1 && !mIsPressedDpadDown) {
            mIsPressedDpadDown = true;
            ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                    event.getDeviceId(), InputDevice.SOURCE_GAMEPAD, KeyEvent.KEYCODE_DPAD_DOWN,
                    KeyEvent.ACTION_DOWN, true);
            dcMsgSender.send(frame);
        }
    }

    @Override
    public HandlerResult onMotionEvent(MotionEvent event, int from) {
        // Setting the flag here also covers the key frames that supplementKey builds later in this
        // call, since supplementKey does not set it itself.
        GamePadEventHelper.setUseProtobuf(isUseProtobuf);
        ByteBuffer frame = GamePadEventHelper.getGamepadMotionEvent(event, valueType,
                event.getDeviceId(), true);
        // A null motion frame is simply skipped; the D-pad supplement still runs and the result is
        // still HANDLED_SUCCESS.
        if (frame != null) {
            dcMsgSender.send(frame);
        }

        supplementKey(event);

        return HandlerResult.HANDLED_SUCCESS;
    }
}
