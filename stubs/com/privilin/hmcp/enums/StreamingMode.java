// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.enums.StreamingMode: the code names no constant; a mode carries the number that the streaming-mode request sends.
package com.privilin.hmcp.enums;

public enum StreamingMode {
    ;

    private final int value;

    StreamingMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
