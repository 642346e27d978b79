// Stand-in for the hmcp SDK websocket client's options (com.privilin.hmcp.websocket.types.WebSocketOptions):
// the heartbeat (seconds), the payload limits (bytes) and the connect timeout (ms) of a connection.
package com.privilin.hmcp.websocket.types;

public class WebSocketOptions {
    private int autoPingInterval = 10;
    private int autoPingTimeout = 10;
    private int autoPingTimeoutCountMax = 3;
    private int maxFramePayloadSize = 131072;
    private int maxMessagePayloadSize = 131072;
    private int socketConnectTimeout = 6000;

    public int getAutoPingInterval() {
        return autoPingInterval;
    }

    public void setAutoPingInterval(int seconds) {
        autoPingInterval = seconds;
    }

    public int getAutoPingTimeout() {
        return autoPingTimeout;
    }

    public void setAutoPingTimeout(int seconds) {
        autoPingTimeout = seconds;
    }

    public int getAutoPingTimeoutCountMax() {
        return autoPingTimeoutCountMax;
    }

    public void setAutoPingTimeoutCountMax(int count) {
        autoPingTimeoutCountMax = count;
    }

    public int getMaxFramePayloadSize() {
        return maxFramePayloadSize;
    }

    public void setMaxFramePayloadSize(int size) {
        maxFramePayloadSize = size;
    }

    public int getMaxMessagePayloadSize() {
        return maxMessagePayloadSize;
    }

    public void setMaxMessagePayloadSize(int size) {
        maxMessagePayloadSize = size;
    }

    public int getSocketConnectTimeout() {
        return socketConnectTimeout;
    }

    public void setSocketConnectTimeout(int ms) {
        socketConnectTimeout = ms;
    }
}
