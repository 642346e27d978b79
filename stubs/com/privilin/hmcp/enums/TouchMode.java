// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.enums.TouchMode: the constants the code names.
package com.privilin.hmcp.enums;

public enum TouchMode {
    TOUCH_MODE_NONE, TOUCH_MODE_SCREEN, TOUCH_MODE_SCREEN_SLIDE, TOUCH_MODE_MOUSE, TOUCH_MODE_MOUSE_SLIDE, TOUCH_MODE_MULTIPLE;

    /** The mode of a virtual layout's number (its place in this list); the screen mode for an unknown one. */
    public static TouchMode parse(int mode) {
        return mode >= 0 && mode < values().length ? values()[mode] : TOUCH_MODE_SCREEN;
    }
}
