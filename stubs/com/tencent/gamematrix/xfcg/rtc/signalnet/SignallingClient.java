// Stand-in for the Tencent RTC SDK's signalling client interface (com.tencent.gamematrix.xfcg.rtc.signalnet.SignallingClient):
// what XfRTCClient calls on its signalling client and hears back.
package com.tencent.gamematrix.xfcg.rtc.signalnet;

import android.os.HandlerThread;

import java.util.Map;

public interface SignallingClient {
    interface Listener {
        void onConnected(boolean success);

        void onAnswerReceived(Map<String, String> answer);

        void onDisconnected(Object result);

        void onSignallingError(int phase, int errCode, String errMsg);

        void onSessionIdReceived(String sessionId);
    }

    void connect();

    void disconnect(Object reason);

    void sendOffer(Map<String, Object> params);

    void setHandlerThread(HandlerThread handlerThread);
}
