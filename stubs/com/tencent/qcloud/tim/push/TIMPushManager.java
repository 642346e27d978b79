// Stand-in for Tencent Cloud TIMPush (com.tencent.qcloud.tim.push, not served): the push manager. No vendor push channel exists here:
// registration fails with an error, and pushes reach the listeners only through deliverPush/clickNotification.

package com.tencent.qcloud.tim.push;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMPushManager {
    /** The error code answered when no push channel can be registered. */
    public static final int ERR_NO_PUSH_CHANNEL = 800001;

    private static final TIMPushManager INSTANCE = new TIMPushManager();

    private final List<TIMPushListener> listeners = new CopyOnWriteArrayList<>();
    private String registrationId;

    public static TIMPushManager getInstance() {
        return INSTANCE;
    }

    public void addPushListener(TIMPushListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setRegistrationID(String registrationId, TIMPushCallback<Object> callback) {
        this.registrationId = registrationId;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void getRegistrationID(TIMPushCallback<Object> callback) {
        if (callback != null) {
            callback.onSuccess(registrationId);
        }
    }

    public void registerPush(Context context, int sdkAppId, String appKey, TIMPushCallback<Object> callback) {
        if (callback != null) {
            callback.onError(ERR_NO_PUSH_CHANNEL, "no push channel on this device", null);
        }
    }

    public void unRegisterPush(TIMPushCallback<Object> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** Hands a push message to the listeners, as the push channel would. */
    public void deliverPush(TIMPushMessage message) {
        for (TIMPushListener listener : listeners) {
            listener.onRecvPushMessage(message);
        }
    }

    /** Reports a click on a push notification carrying ext, as the system tray would. */
    public void clickNotification(String ext) {
        for (TIMPushListener listener : listeners) {
            listener.onNotificationClicked(ext);
        }
    }
}
