// Stand-in for the hmcp SDK websocket client's handler base (com.privilin.hmcp.websocket.WebSocketConnectionHandler):
// every event is ignored unless the caller overrides it.
package com.privilin.hmcp.websocket;

import com.privilin.hmcp.websocket.interfaces.IWebSocketConnectionHandler;

public class WebSocketConnectionHandler implements IWebSocketConnectionHandler {
    @Override
    public void onOpen() {
    }

    @Override
    public void onClose(int code, String reason) {
    }

    @Override
    public void onMessage(String payload) {
    }

    @Override
    public void onMessage(byte[] payload, boolean isBinary) {
    }

    @Override
    public void onPing() {
    }

    @Override
    public void onPing(byte[] payload) {
    }

    @Override
    public void onPong() {
    }

    @Override
    public void onPong(byte[] payload) {
    }

    @Override
    public void onHeartBeat(HeartBeatState state, String tag) {
    }
}
