/*
 * Builds the text commands sent for gamepad, keyboard and mouse input, such as gamePad<id>:...,
 * <data>:<metaState> and mouse:<count>:x,y. getCenteredAxis reads a joystick axis and zeroes
 * values inside the device's dead zone. Decimal values are formatted with a fixed locale so they
 * always use a dot. The keyboard and mouse builders return an empty string when required input is
 * null or empty.
 */
package com.privilin.hmcp.utils;


import android.text.TextUtils;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.beans.FPoint;

import java.util.Locale;
import com.privilin.cloudpc.android.utils.StringFormatter;

public class MotionEventUtil {

    private static final String TAG = MotionEventUtil.class.getSimpleName();

    public static float getCenteredAxis(MotionEvent event, InputDevice device, int axis, int historyPos) {
        // The motion range gives the flat (dead-zone) width for this axis and input source; when
        // the device reports no range, the raw value is returned unfiltered.
        final InputDevice.MotionRange range = device.getMotionRange(axis, event.getSource());
        if (range != null) {
            final float flat = range.getFlat();
            // A negative historyPos selects the current sample, and any other value selects a
            // batched historical sample.
            final float value = historyPos < 0 ?
                    event.getAxisValue(axis) : event.getHistoricalAxisValue(axis, historyPos);
            // Values inside the flat zone snap to 0, e.g. with flat 0.1 the value 0.05 becomes 0,
            // while -0.3 is kept.
            if (Math.abs(value) > flat) {
                return value;
            } else {
                return 0;
            }
        } else {
            return historyPos < 0 ?
                    event.getAxisValue(axis) : event.getHistoricalAxisValue(axis, historyPos);
        }
    }

    public static String getGamePadContent(String gamePadId) {
        if (gamePadId == null) {
            // A null id still yields the bare prefix "gamePad:", so callers can append data
            // straight after it.
            return "gamePad" + ":";
        }
        String msg = StringFormatter.concat("gamePad", gamePadId, ":");
        LogUtils.d(TAG, "getGamePad = " + msg);
        return msg;
    }

    public static String getGamePadHatXEventContent(String gamePadId, float axis) {
        String msg = String.format(Locale.ENGLISH, "gamePad%s:ABS_HAT0X:%.4f", gamePadId, axis);
        return msg;
    }

    public static String getGamePadHatYEventContent(String gamePadId, float axis) {
        String msg = String.format(Locale.ENGLISH, "gamePad%s:ABS_HAT0Y:%.4f", gamePadId, axis);
        return msg;
    }

    public static String getGamePadHatXEventContent(float axis) {
        // Four decimals, e.g. axis -1 gives "gamePad:ABS_HAT0X:-1.0000".
        String msg = String.format(Locale.ENGLISH, "gamePad:ABS_HAT0X:%.4f", axis);
        return msg;
    }

    public static String getGamePadHatYEventContent(float axis) {
        String msg = String.format(Locale.ENGLISH, "gamePad:ABS_HAT0Y:%.4f", axis);
        return msg;
    }

    public static String getSendKeyboardEventContent(String deviceId, String data) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(deviceId)) {
            return "";
        }
        String msg = StringFormatter.concat("gamePad:", data, ":", deviceId);

        DialogHelper.logDebugWithTwoStrings("getSendKeyboardEvent = ", msg, TAG);
        return msg;
    }

    public static String getSendKeyboardEventContent(String data, int metaState) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String msg = StringFormatter.concat(data, ":", metaState);

        DialogHelper.logDebugWithTwoStrings("getSendKeyboardEvent = ", msg, TAG);
        return msg;
    }

    public static String getSendKeyboardEventContent(String deviceId, String data, String gamepadId) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(deviceId)) {
            return "";
        }
        // Unlike the two-argument overload, this one builds the prefix from the gamepad id; e.g. a
        // null id, data "A" and device "7" give "gamePad:A:7".
        String msg = getGamePadContent(gamepadId) + data + ":" + deviceId;

        DialogHelper.logDebugWithTwoStrings("getSendKeyboardEvent = ", msg, TAG);
        return msg;
    }

    public static String getSendMotionEventContent(int pointerCount, FPoint fPoint) {
        if (fPoint == null){
            return "";
        }
        // The point is clamped in place to the normalized range 0..1, so the caller's FPoint
        // changes too; e.g. (1.3, -0.2) becomes (1, 0).
        if (fPoint.x > 1){
            fPoint.x = 1;
        }
        if (fPoint.x < 0){
            fPoint.x = 0;
        }
        if (fPoint.y > 1){
            fPoint.y = 1;
        }
        if (fPoint.y < 0){
            fPoint.y = 0;
        }
        // With pointerCount 1 and the point (0.5, 0.25), this gives "mouse:1:0.5000,0.2500".
        String msg = String.format(Locale.US, "mouse:%d:%.4f,%.4f", pointerCount, fPoint.x, fPoint.y);

        LogUtils.d(TAG, "getSendMotionEventContent = " + msg);
        return msg;
    }
}
