// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.enums.TouchMode: the constants the code names.
package com.privilin.hmcp.enums;

public enum TouchMode {
    TOUCH_MODE_NONE, TOUCH_MODE_SCREEN, TOUCH_MODE_SCREEN_SLIDE, TOUCH_MODE_MOUSE, TOUCH_MODE_MOUSE_SLIDE, TOUCH_MODE_MULTIPLE
}
