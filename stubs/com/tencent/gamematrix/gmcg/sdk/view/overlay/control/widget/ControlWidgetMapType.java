// Stand-in for the Tencent cloud-game SDK's overlay type ControlWidgetMapType (com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget):
// the config's int value to a kind, UNKNOWN for any other value.
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget;

public enum ControlWidgetMapType {
    KEYBOARD(0),
    GAMEPAD_KEY(1),
    MOUSE_BUTTON(2),
    MOUSE_RELATIVE_BUTTON(3),
    GAMEPAD_LEFT_JOYSTICK(4),
    GAMEPAD_RIGHT_JOYSTICK(5),
    MOUSE_MOVE(6),
    MOUSE_RELATIVE_MOVE(7),
    MOUSE_WHEEL(8),
    UNKNOWN(-1);

    private final int value;

    ControlWidgetMapType(int value) {
        this.value = value;
    }

    public static ControlWidgetMapType fromValue(int value) {
        for (ControlWidgetMapType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
