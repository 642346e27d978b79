// Stand-in for the Tencent RTC SDK's gamepad event helper (com.tencent.gamematrix.xfcg.api.gamepad.GamepadEventManage):
// turns Android pad events into the cloud pad's Linux input codes. Motion events carry only the axes that changed
// since the player's last one.
package com.tencent.gamematrix.xfcg.api.gamepad;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;

public final class GamepadEventManage {
    static final int CMD_KEY = 3;
    static final int CMD_MOTION = 4;
    /** Android axes in slot order: left stick, right stick, triggers, hat. */
    static final int[] AXES = {MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ,
            MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_RTRIGGER, MotionEvent.AXIS_HAT_X, MotionEvent.AXIS_HAT_Y};
    /** Linux ABS_X, ABS_Y, ABS_Z, ABS_RZ, ABS_BRAKE, ABS_GAS, ABS_HAT0X, ABS_HAT0Y. */
    static final int[] ABS_CODES = {0, 1, 2, 5, 10, 9, 16, 17};

    private static final SparseArray<float[]> sLastAxes = new SparseArray<>();

    private GamepadEventManage() {
    }

    public static synchronized void clearJoyStickMotionState(int playerId) {
        sLastAxes.remove(playerId);
    }

    public static GamepadKeyEvent getKeyEvent(int deviceType, int serverId, int keyCode, int action, int source) {
        GamepadKeyEvent event = new GamepadKeyEvent();
        event.mCmdType = CMD_KEY;
        event.mDeviceId = deviceType;
        event.mSource = source;
        event.mKeyCode = toButtonCode(keyCode);
        event.mAction = action == KeyEvent.ACTION_DOWN ? 1 : 0;
        return event;
    }

    public static synchronized GamepadMotionEvent getMotionEvent(MotionEvent motionEvent, int deviceId, int serverId) {
        if (motionEvent == null) {
            return null;
        }
        float[] last = sLastAxes.get(serverId);
        if (last == null) {
            last = new float[AXES.length];
            sLastAxes.put(serverId, last);
        }
        GamepadMotionEvent event = new GamepadMotionEvent();
        event.mCmdType = CMD_MOTION;
        event.mDeviceId = deviceId;
        event.mSource = motionEvent.getSource();
        for (int i = 0; i < AXES.length; i++) {
            float value = motionEvent.getAxisValue(AXES[i]);
            if (value != last[i]) {
                last[i] = value;
                event.mAxisTypes[i] = ABS_CODES[i];
                event.mAxisValues[i] = value;
                event.mDataLength++;
            } else {
                event.mAxisTypes[i] = -1;
            }
        }
        return event;
    }

    /** Android pad key to Linux button code (BTN_SOUTH... and BTN_DPAD_*), -1 for other keys. */
    private static int toButtonCode(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A: return 0x130;
            case KeyEvent.KEYCODE_BUTTON_B: return 0x131;
            case KeyEvent.KEYCODE_BUTTON_X: return 0x133;
            case KeyEvent.KEYCODE_BUTTON_Y: return 0x134;
            case KeyEvent.KEYCODE_BUTTON_L1: return 0x136;
            case KeyEvent.KEYCODE_BUTTON_R1: return 0x137;
            case KeyEvent.KEYCODE_BUTTON_L2: return 0x138;
            case KeyEvent.KEYCODE_BUTTON_R2: return 0x139;
            case KeyEvent.KEYCODE_BUTTON_SELECT: return 0x13a;
            case KeyEvent.KEYCODE_BUTTON_START: return 0x13b;
            case KeyEvent.KEYCODE_BUTTON_MODE: return 0x13c;
            case KeyEvent.KEYCODE_BUTTON_THUMBL: return 0x13d;
            case KeyEvent.KEYCODE_BUTTON_THUMBR: return 0x13e;
            case KeyEvent.KEYCODE_DPAD_UP: return 0x220;
            case KeyEvent.KEYCODE_DPAD_DOWN: return 0x221;
            case KeyEvent.KEYCODE_DPAD_LEFT: return 0x222;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return 0x223;
            default: return -1;
        }
    }
}
