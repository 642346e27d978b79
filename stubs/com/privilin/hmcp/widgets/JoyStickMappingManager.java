// Stand-in for the hmcp cloud-game SDK's keyboard/mouse-to-gamepad mapping switchboard
// (com.privilin.hmcp.widgets.JoyStickMappingManager), written from its callers: it holds the two mapping
// switches, names the gamepad control that a key or mouse button is mapped to by the game's
// JoyStickMappingConfig (keys by their web key-code names, as the config lists them), and turns a control
// name such as "BUTTON_A" or "DPAD_UP" into its Android key code.
package com.privilin.hmcp.widgets;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.privilin.hmcp.beans.JoyStickMappingConfig;

public class JoyStickMappingManager {
    public static boolean isKeyboardMapperGamepadEnable;
    public static boolean isTouchesMoveMapperRockerEnable;

    private static final String[] BUTTONS = {"A", "B", "X", "Y", "LB", "RB", "LT", "RT", "BACK", "START", "LS", "RS"};
    private static final String[] BUTTON_KEYS = {"BUTTON_A", "BUTTON_B", "BUTTON_X", "BUTTON_Y", "BUTTON_L1",
            "BUTTON_R1", "BUTTON_L2", "BUTTON_R2", "BUTTON_SELECT", "BUTTON_START", "BUTTON_THUMBL", "BUTTON_THUMBR"};

    public static void restoreSettingsState() {
        isKeyboardMapperGamepadEnable = false;
        isTouchesMoveMapperRockerEnable = false;
    }

    /** The control mapped to the event's key, or null when the config maps none. */
    public static String getMappingButtonName(KeyEvent event, JoyStickMappingConfig config) {
        if (event == null || config == null) {
            return null;
        }
        return toKeyCodeName(config.findJoystickControlByKeyboard(webKeyName(event.getKeyCode())));
    }

    /** The control mapped to the event's mouse button (left, right or middle), or null. */
    public static String getMouseMappingButtonName(MotionEvent event, JoyStickMappingConfig config) {
        if (event == null || config == null) {
            return null;
        }
        int button = event.getActionButton() != 0 ? event.getActionButton() : event.getButtonState();
        String name;
        if ((button & MotionEvent.BUTTON_PRIMARY) != 0) {
            name = "left";
        } else if ((button & MotionEvent.BUTTON_SECONDARY) != 0) {
            name = "right";
        } else if ((button & MotionEvent.BUTTON_TERTIARY) != 0) {
            name = "middle";
        } else {
            return null;
        }
        return toKeyCodeName(config.findJoystickControlByMouse(name));
    }

    /** The Android key code of a control name such as "BUTTON_A", or -1 for a name that has none. */
    public static int getKeyCode(String keyCodeName) {
        if (keyCodeName == null || keyCodeName.isEmpty()) {
            return -1;
        }
        try {
            return KeyEvent.class.getField("KEYCODE_" + keyCodeName).getInt(null);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    private static String toKeyCodeName(String control) {
        if (control == null) {
            return null;
        }
        for (int i = 0; i < BUTTONS.length; i++) {
            if (BUTTONS[i].equals(control)) {
                return BUTTON_KEYS[i];
            }
        }
        switch (control) {
            case "UP":
            case "DOWN":
            case "LEFT":
            case "RIGHT":
                return "DPAD_" + control;
            default:
                return control;
        }
    }

    /** The web key-code name (KeyW, Digit1, Space, ArrowUp...) that the mapping config lists a key under. */
    private static String webKeyName(int keyCode) {
        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            return "Key" + (char) ('A' + keyCode - KeyEvent.KEYCODE_A);
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            return "Digit" + (keyCode - KeyEvent.KEYCODE_0);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_SPACE: return "Space";
            case KeyEvent.KEYCODE_TAB: return "Tab";
            case KeyEvent.KEYCODE_ENTER: return "Enter";
            case KeyEvent.KEYCODE_ESCAPE: return "Escape";
            case KeyEvent.KEYCODE_DEL: return "Backspace";
            case KeyEvent.KEYCODE_SHIFT_LEFT: return "ShiftLeft";
            case KeyEvent.KEYCODE_SHIFT_RIGHT: return "ShiftRight";
            case KeyEvent.KEYCODE_CTRL_LEFT: return "ControlLeft";
            case KeyEvent.KEYCODE_CTRL_RIGHT: return "ControlRight";
            case KeyEvent.KEYCODE_ALT_LEFT: return "AltLeft";
            case KeyEvent.KEYCODE_ALT_RIGHT: return "AltRight";
            case KeyEvent.KEYCODE_DPAD_UP: return "ArrowUp";
            case KeyEvent.KEYCODE_DPAD_DOWN: return "ArrowDown";
            case KeyEvent.KEYCODE_DPAD_LEFT: return "ArrowLeft";
            case KeyEvent.KEYCODE_DPAD_RIGHT: return "ArrowRight";
            default: return KeyEvent.keyCodeToString(keyCode);
        }
    }
}
