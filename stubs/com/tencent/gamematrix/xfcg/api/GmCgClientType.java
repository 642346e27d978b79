// Stand-in for the Tencent RTC SDK's client type (com.tencent.gamematrix.xfcg.api.GmCgClientType): the value
// a session sends as its client type; only the invalid one is named by the code.
package com.tencent.gamematrix.xfcg.api;

public enum GmCgClientType {
    WEBRTC_SESSION_INVALID(0);

    private final int value;

    GmCgClientType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
