// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.enums.CloudPlayerKeyboardStatus: the constants the code names.
package com.privilin.hmcp.enums;

public enum CloudPlayerKeyboardStatus {
    CLOUD_PLAYER_KEYBOARD_STATUS_SHOW, CLOUD_PLAYER_KEYBOARD_STATUS_HIDE
}
