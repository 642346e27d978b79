// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.enums.SwitchStreamTypeError: the constants the code names, each with the code and message that a failed stream-type switch hands to its listener.
package com.privilin.hmcp.enums;

public enum SwitchStreamTypeError {
    UNKNOWN(1, "unknown error"),
    TARGET_TYPE_IS_NULL(2, "target stream type is null"),
    ALREADY_IN_TYPE(3, "already in the target stream type"),
    IN_DEVICE_BLACK_LIST(4, "device is in the black list"),
    IN_BACKGROUND(5, "in background"),
    UN_SUPPORT_ERROR(6, "stream type not supported");

    private final int errorCode;
    private final String errorMsg;

    SwitchStreamTypeError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
