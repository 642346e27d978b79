// Stand-in for the Tencent cloud-game SDK's overlay type MouseKeyType (com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget):
// the config's int value to a kind, UNKNOWN for any other value.
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget;

public enum MouseKeyType {
    LEFT_BUTTON(0),
    RIGHT_BUTTON(1),
    MIDDLE_BUTTON(2),
    UNKNOWN(-1);

    private final int value;

    MouseKeyType(int value) {
        this.value = value;
    }

    public static MouseKeyType fromValue(int value) {
        for (MouseKeyType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
