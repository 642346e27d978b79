/*
 * Counts pings sent and pongs received on a WebSocket; the link counts as normal only while both
 * totals are equal.
 */
package com.privilin.hmcp.business;

class WebSocketHeartBeatRecorder {
    private int pingCount;
    private int pongCount;

    public boolean isNormal() {
        return pingCount == pongCount;
    }

    public void ping() {
        pingCount = pingCount + 1;
    }

    public void pong() {
        pongCount = pongCount + 1;
    }
}
