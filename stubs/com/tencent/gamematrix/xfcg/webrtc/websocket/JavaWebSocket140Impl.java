// Stand-in for the Tencent RTC SDK's signalling websocket (com.tencent.gamematrix.xfcg.webrtc.websocket.JavaWebSocket140Impl).
// The SDK copy connects to Tencent's servers, which this build cannot reach; the connect attempt is only logged.
package com.tencent.gamematrix.xfcg.webrtc.websocket;

import android.util.Log;

public class JavaWebSocket140Impl {
    public void doConnectWithProxy() {
        Log.w("JavaWebSocket140Impl", "no signalling server to connect to");
    }
}
