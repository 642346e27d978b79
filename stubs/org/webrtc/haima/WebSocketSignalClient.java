// The WebRTC fork's signalling socket (org.webrtc.haima.WebSocketSignalClient, not in the tree): the SDK makes the
// socket (RtcWebSocketClient) through the callback, and the socket reports to its connection events.
package org.webrtc.haima;

import android.content.Context;

import org.json.JSONObject;

public interface WebSocketSignalClient {
    interface IWebSocketConnectionEvent {
        void onWebSocketConnected();

        void onWebSocketDisconnected(int code);

        void onWebSocketConnectStatus(String status);

        void onWebSocketRecvMessage(String message);
    }

    interface IWebSocketSignalClientCallback {
        WebSocketSignalClient onCreateWebSocketClient(Context context, String signalV2Server,
                                                      IWebSocketConnectionEvent event);

        void onReleaseWebSocketClient(WebSocketSignalClient webSocketSignalClient);

        void onSignalConnected();

        void onSignalDisconnected();

        void onSignalStatus(String data);

        void onSignalReceiveMessage(String type, String data);

        void onSignalSendMessage(String type, String result, JSONObject data);
    }

    void connect();

    void disconnect();

    void sendMessage(String message);
}
