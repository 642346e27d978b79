// Stand-in for the hmcp SDK's input channel callback (com.privilin.hmcp.input.listener.HMInputCallback):
// the channel's connection events, its text messages and the latency its pings measure.
package com.privilin.hmcp.input.listener;

public interface HMInputCallback {
    void onConnect(boolean isReconnect);

    void onDisconnect(int code, String reason, boolean remote);

    void onTextMessage(String message);

    void onHeartBeatSuccess();

    /** A new round-trip [latency] (ms) and the running average of the measured ones. */
    void onClockDiffChange(long latency, int averageLatency);

    /** The first answered ping, with its round trip (ms). */
    void onFirstDiffClockSuccess(long latency);
}
