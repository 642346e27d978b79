// Stand-in for the Tencent RTC SDK's web socket listener (com.tencent.gamematrix.xfcg.webrtc.websocket.WebSocketListener).
package com.tencent.gamematrix.xfcg.webrtc.websocket;

public interface WebSocketListener {
    void onOpen();

    void onMessage(String message);

    void onClose(int code, String reason, boolean remote);

    void onError(Exception e);
}
