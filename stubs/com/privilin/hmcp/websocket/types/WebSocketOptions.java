// Stand-in for the hmcp SDK websocket client's options (com.privilin.hmcp.websocket.types.WebSocketOptions):
// the heartbeat (seconds) and the connect timeout (ms) of a connection. The ping timeout and the payload limits
// that the SDK sets are not kept: the connection counts missed pongs and leaves frame sizes to the served client.
package com.privilin.hmcp.websocket.types;

public class WebSocketOptions {
    private int autoPingInterval = 10;
    private int autoPingTimeoutCountMax = 3;
    private int socketConnectTimeout = 6000;

    public int getAutoPingInterval() {
        return autoPingInterval;
    }

    public void setAutoPingInterval(int seconds) {
        autoPingInterval = seconds;
    }

    public void setAutoPingTimeout(int seconds) {
    }

    public int getAutoPingTimeoutCountMax() {
        return autoPingTimeoutCountMax;
    }

    public void setAutoPingTimeoutCountMax(int count) {
        autoPingTimeoutCountMax = count;
    }

    public void setMaxFramePayloadSize(int size) {
    }

    public void setMaxMessagePayloadSize(int size) {
    }

    public int getSocketConnectTimeout() {
        return socketConnectTimeout;
    }

    public void setSocketConnectTimeout(int ms) {
        socketConnectTimeout = ms;
    }
}
