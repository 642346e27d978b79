// Stand-in for the Tencent RTC SDK's web socket interface (com.tencent.gamematrix.xfcg.webrtc.websocket.IWebSocket).
package com.tencent.gamematrix.xfcg.webrtc.websocket;

public interface IWebSocket {
}
