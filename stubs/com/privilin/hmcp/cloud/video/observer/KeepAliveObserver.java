// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.observer.KeepAliveObserver), written from its callers: hands the download task the keep-alive results (operations 41 and 43) that the access socket carries.
package com.privilin.hmcp.cloud.video.observer;

import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.listeners.InnerDownloadCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class KeepAliveObserver extends DownloadTaskObserver {
    private static final int MESSAGE_TYPE_OPERATION = 2;
    private static final int OPERATION_START_KEEP_ALIVE = 41;
    private static final int OPERATION_STOP_KEEP_ALIVE = 43;

    public KeepAliveObserver(InnerDownloadCallback callback) {
        super(callback);
    }

    /**
     * An operation message is {"type":2,"payload":"{\"operation\":41,\"data\":{\"flag\":true}}"};
     * the payload may also come as an object.
     */
    @Override
    public void onMessage(WebSocketManager.WebSocketType type, String text) {
        InnerDownloadCallback current = callback;
        if (current == null || type != WebSocketManager.WebSocketType.TYPE_ACCESS || text == null) {
            return;
        }
        try {
            JSONObject message = new JSONObject(text);
            if (message.optInt("type") != MESSAGE_TYPE_OPERATION) {
                return;
            }
            JSONObject payload = message.optJSONObject("payload");
            if (payload == null) {
                payload = new JSONObject(message.optString("payload", "{}"));
            }
            JSONObject data = payload.optJSONObject("data");
            boolean flag = data != null && data.optBoolean("flag", false);
            int operation = payload.optInt("operation", -1);
            if (operation == OPERATION_START_KEEP_ALIVE) {
                current.onStartKeepAlive(flag);
            } else if (operation == OPERATION_STOP_KEEP_ALIVE) {
                current.onStopKeepAlive(flag);
            }
        } catch (JSONException ignored) {
            // not an operation message
        }
    }
}
