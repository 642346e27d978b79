// Stand-in for the hmcp SDK's query of the instance's input-method type (com.privilin.hmcp.business.GetCloudImeTransaction):
// asks over the instance's socket ({"type":"cloud_ime"}), answers the waiting callbacks with the reply's ime_type, and
// fails them when the socket is down, the switch timeout of the IME settings passes or the task is cancelled.
package com.privilin.hmcp.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.privilin.hmcp.beans.IMEConfig;
import com.privilin.hmcp.listeners.GetCloudIMECallback;
import com.privilin.hmcp.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GetCloudImeTransaction {
    private static final String TAG = "GetCloudImeTransaction";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<GetCloudIMECallback> mCallbacks = new CopyOnWriteArrayList<>();
    private final Runnable mTimeout = () -> cancelGetCloudImeTypeTask("timeout");

    public GetCloudImeTransaction(Context context) {
    }

    public void getCloudImeType(GetCloudIMECallback callback, IMEConfig imeConfig, IWebSocket webSocketManager) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
        WebSocketManager.WebSocketType type = WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
        if (webSocketManager == null || !webSocketManager.isConnect(type)) {
            cancelGetCloudImeTypeTask("ws server is not active");
            return;
        }
        try {
            webSocketManager.sendTextMessage(type, new JSONObject().put("type", "cloud_ime").toString());
        } catch (JSONException e) {
            LogUtils.e(TAG, e);
        }
        mHandler.removeCallbacks(mTimeout);
        mHandler.postDelayed(mTimeout, (imeConfig == null ? 5 : imeConfig.getSwitchIMEAckTimeout()) * 1000L);
    }

    /** The instance's reply: its input-method type under "ime_type", in "data" or at the top. */
    public void parseGetCloudImeTypeMessage(String message) {
        int imeType;
        try {
            JSONObject reply = new JSONObject(message);
            JSONObject data = reply.optJSONObject("data");
            imeType = (data != null ? data : reply).getInt("ime_type");
        } catch (JSONException e) {
            cancelGetCloudImeTypeTask("parse error: " + message);
            return;
        }
        mHandler.removeCallbacks(mTimeout);
        for (GetCloudIMECallback callback : mCallbacks) {
            callback.onSuccess(imeType);
        }
        mCallbacks.clear();
    }

    public void removeCallback(GetCloudIMECallback callback) {
        mCallbacks.remove(callback);
    }

    /** Fails every waiting callback with [reason]. */
    public void cancelGetCloudImeTypeTask(String reason) {
        mHandler.removeCallbacks(mTimeout);
        LogUtils.d(TAG, "get cloud IME type ends: " + reason);
        for (GetCloudIMECallback callback : mCallbacks) {
            callback.onFail(reason);
        }
        mCallbacks.clear();
    }
}
