// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.enums.WsMessageType: the constants the code names.
package com.privilin.hmcp.enums;

public enum WsMessageType {
    CAP_SCREEN_TYPE, CLIPBOARD_TYPE, GPS_TYPE, INTENT_TYPE, MISC_TYPE, SHELL_TYPE, UPDATE_VIEW_TYPE
}
