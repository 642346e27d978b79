// Stand-in for the Tencent RTC SDK's web socket listener (com.tencent.gamematrix.xfcg.webrtc.websocket.WebSocketListener).
package com.tencent.gamematrix.xfcg.webrtc.websocket;

public interface WebSocketListener {
}
