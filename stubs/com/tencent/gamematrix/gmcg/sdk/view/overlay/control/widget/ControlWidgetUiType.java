// Stand-in for the Tencent cloud-game SDK's overlay type ControlWidgetUiType (com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget):
// the config's int value to a kind, UNKNOWN for any other value.
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget;

public enum ControlWidgetUiType {
    BUTTON(0),
    DPAD(1),
    JOYSTICK(2),
    UNKNOWN(-1);

    private final int value;

    ControlWidgetUiType(int value) {
        this.value = value;
    }

    public static ControlWidgetUiType fromValue(int value) {
        for (ControlWidgetUiType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
