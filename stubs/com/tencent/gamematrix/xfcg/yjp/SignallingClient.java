// Stand-in for the Tencent RTC SDK's stream signalling interface (com.tencent.gamematrix.xfcg.yjp.SignallingClient):
// what YjpRtcClient calls on its signalling client and hears back.
package com.tencent.gamematrix.xfcg.yjp;

import android.os.HandlerThread;

import com.tencent.gamematrix.xfcg.api.yjp.YjpSignallingException;

import java.util.Map;

public interface SignallingClient {
    interface Listener {
        void onConnected(boolean success);

        void onAnswerReceived(Map<String, String> answer);

        void onDisconnected(Object tag);

        void onSignallingError(YjpSignallingException e);
    }

    void connect();

    void disconnect(Object tag);

    void sendOffer(Map<String, Object> params, boolean isCallbackOnRtcThread);

    void setHandlerThread(HandlerThread handlerThread);
}
