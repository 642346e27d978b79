// Stand-in for the Tencent RTC SDK's web socket interface (com.tencent.gamematrix.xfcg.webrtc.websocket.IWebSocket):
// the members JavaWebSocket140Impl implements.
package com.tencent.gamematrix.xfcg.webrtc.websocket;

import java.net.Proxy;
import java.util.Map;

public interface IWebSocket {
    void connect(String wsUrl, Map<String, String> headers);

    void close();

    boolean isConnected();

    void send(String data);

    void setProxy(Proxy.Type type, String ip, int port);

    void setWebSocketListener(WebSocketListener listener);
}
