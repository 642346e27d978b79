/*
 * Option kinds for the overlay button, each bound to a fixed integer code; fromValue scans for a
 * matching code and returns UNKNOWN for any unlisted one, such as 5.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget;

public enum OptionWidgetType {
    UNKNOWN(-1),
    TOGGLE_VISIBILITY(0),
    SWITCH_OVERLAY(1),
    TOGGLE_VIBRATE(2); // 震动开关

    private final int value;

    OptionWidgetType(int value) {
        this.value = value;
    }

    public static OptionWidgetType fromValue(int value) {
        for (OptionWidgetType optionWidgetType : OptionWidgetType.values()) {
            if (optionWidgetType.value == value) {
                return optionWidgetType;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return value;
    }

}
