// Stand-in for the hmcp SDK's socket kinds (com.privilin.hmcp.business.WebSocketInstanceType) whose
// messages are counted for reporting.
package com.privilin.hmcp.business;

public enum WebSocketInstanceType {
    ACCESS("access"),
    SCREEN("screen"),
    TRANSFER("transfer");

    private final String type;

    WebSocketInstanceType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
