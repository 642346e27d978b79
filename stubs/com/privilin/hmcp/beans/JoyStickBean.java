// Stand-in for the hmcp SDK's gamepad state (com.privilin.hmcp.beans.JoyStickBean), written from its callers:
// buttons, triggers and sticks of one pad (sticks in -1..1 with up positive), updated from key and motion
// events, and the buttons as one bit mask in the XInput layout (d-pad 0x1-0x8, start 0x10, back 0x20,
// thumbs 0x40/0x80, shoulders 0x100/0x200, A 0x1000, B 0x2000, X 0x4000, Y 0x8000).
package com.privilin.hmcp.beans;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.privilin.hmcp.utils.MotionEventUtil;

public class JoyStickBean {
    public boolean A, B, X, Y, UP, DOWN, LEFT, RIGHT, L1, R1, L2, R2, LS, RS, SELECT, START;
    public float L_X, L_Y, R_X, R_Y;
    /** The analog trigger values in 0..1, null while the pad has reported none. */
    public Float L2AxisValue, R2AxisValue;

    public int getBtnValue() {
        int value = 0;
        value |= UP ? 0x0001 : 0;
        value |= DOWN ? 0x0002 : 0;
        value |= LEFT ? 0x0004 : 0;
        value |= RIGHT ? 0x0008 : 0;
        value |= START ? 0x0010 : 0;
        value |= SELECT ? 0x0020 : 0;
        value |= LS ? 0x0040 : 0;
        value |= RS ? 0x0080 : 0;
        value |= L1 ? 0x0100 : 0;
        value |= R1 ? 0x0200 : 0;
        value |= A ? 0x1000 : 0;
        value |= B ? 0x2000 : 0;
        value |= X ? 0x4000 : 0;
        value |= Y ? 0x8000 : 0;
        return value;
    }

    /** Takes a pad key press or release; true when the state changed. */
    public boolean parseKey(KeyEvent event) {
        return parseMappingKey(event.getKeyCode(), event.getAction());
    }

    /** Sets the button of an Android key code: pressed on KeyEvent.ACTION_DOWN, released otherwise. */
    public boolean parseMappingKey(int keyCode, int action) {
        boolean down = action == KeyEvent.ACTION_DOWN;
        int before = getBtnValue();
        boolean triggers = L2 || R2;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A: A = down; break;
            case KeyEvent.KEYCODE_BUTTON_B: B = down; break;
            case KeyEvent.KEYCODE_BUTTON_X: X = down; break;
            case KeyEvent.KEYCODE_BUTTON_Y: Y = down; break;
            case KeyEvent.KEYCODE_DPAD_UP: UP = down; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: DOWN = down; break;
            case KeyEvent.KEYCODE_DPAD_LEFT: LEFT = down; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: RIGHT = down; break;
            case KeyEvent.KEYCODE_BUTTON_L1: L1 = down; break;
            case KeyEvent.KEYCODE_BUTTON_R1: R1 = down; break;
            case KeyEvent.KEYCODE_BUTTON_L2: L2 = down; break;
            case KeyEvent.KEYCODE_BUTTON_R2: R2 = down; break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL: LS = down; break;
            case KeyEvent.KEYCODE_BUTTON_THUMBR: RS = down; break;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
            case KeyEvent.KEYCODE_BACK: SELECT = down; break;
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_MENU: START = down; break;
            default: return false;
        }
        return before != getBtnValue() || triggers != (L2 || R2);
    }

    /** Takes a pad motion: sticks, analog triggers and the hat as d-pad; true when the state changed. */
    public boolean parseMotion(MotionEvent event) {
        InputDevice device = event.getDevice();
        String before = toString();
        L_X = MotionEventUtil.getCenteredAxis(event, device, MotionEvent.AXIS_X, -1);
        L_Y = -MotionEventUtil.getCenteredAxis(event, device, MotionEvent.AXIS_Y, -1);
        R_X = MotionEventUtil.getCenteredAxis(event, device, MotionEvent.AXIS_Z, -1);
        R_Y = -MotionEventUtil.getCenteredAxis(event, device, MotionEvent.AXIS_RZ, -1);
        L2AxisValue = triggerValue(event, device, MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_BRAKE);
        R2AxisValue = triggerValue(event, device, MotionEvent.AXIS_RTRIGGER, MotionEvent.AXIS_GAS);
        if (L2AxisValue != null) {
            L2 = L2AxisValue > 0;
        }
        if (R2AxisValue != null) {
            R2 = R2AxisValue > 0;
        }
        if (device != null && device.getMotionRange(MotionEvent.AXIS_HAT_X) != null) {
            float hatX = event.getAxisValue(MotionEvent.AXIS_HAT_X);
            float hatY = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
            LEFT = hatX < -0.5f;
            RIGHT = hatX > 0.5f;
            UP = hatY < -0.5f;
            DOWN = hatY > 0.5f;
        }
        return !before.equals(toString());
    }

    /** Sets both sticks from mapped input, given with Android's y (down positive). */
    public void parseMappingMotion(float lx, float ly, float rx, float ry) {
        L_X = lx;
        L_Y = -ly;
        R_X = rx;
        R_Y = -ry;
    }

    private static Float triggerValue(MotionEvent event, InputDevice device, int axis, int altAxis) {
        if (device == null) {
            return null;
        }
        float value = -1;
        if (device.getMotionRange(axis) != null) {
            value = event.getAxisValue(axis);
        }
        if (device.getMotionRange(altAxis) != null) {
            value = Math.max(value, event.getAxisValue(altAxis));
        }
        return value < 0 ? null : value;
    }

    @Override
    public String toString() {
        return "JoyStickBean{btn=" + Integer.toHexString(getBtnValue()) + ", L2=" + L2 + ", R2=" + R2 + ", L=(" + L_X
                + "," + L_Y + "), R=(" + R_X + "," + R_Y + "), L2Axis=" + L2AxisValue + ", R2Axis=" + R2AxisValue + "}";
    }
}
