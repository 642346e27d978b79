// Stand-in for the hmcp SDK websocket client's event interface
// (com.privilin.hmcp.websocket.interfaces.IWebSocketConnectionHandler): what a connection reports.
package com.privilin.hmcp.websocket.interfaces;

public interface IWebSocketConnectionHandler {
    /** A heartbeat step: a ping sent or not, a pong received. */
    enum HeartBeatState {
        SEND_PING_SUCCESS,
        SEND_PING_FAIL,
        RECEIVE_PANG_SUCCESS
    }

    void onOpen();

    void onClose(int code, String reason);

    void onMessage(String payload);

    void onMessage(byte[] payload, boolean isBinary);

    void onPing();

    void onPing(byte[] payload);

    void onPong();

    void onPong(byte[] payload);

    void onHeartBeat(HeartBeatState state, String tag);
}
