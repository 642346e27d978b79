// Stand-in for the hmcp cloud-game SDK's session manager (com.privilin.hmcp.HmcpManager). The SDK copy in
// src/main/java talks to the cloud-game servers and stays out of the build; this stand-in only keeps the
// initialised context and the cloud id of the current session, with no server behind it.
package com.privilin.hmcp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.privilin.hmcp.listeners.OnInitCallBackListener;

public class HmcpManager {
    private static volatile HmcpManager instance;

    public static String ACCESS_KEY_ID = "HMCP_ACCESS_KEY_ID";
    public static String CHANNEL_ID = "HMCP_CHANNEL_ID";

    private Context appContext;
    private String cloudId;

    public static HmcpManager getInstance() {
        if (instance == null) {
            synchronized (HmcpManager.class) {
                if (instance == null) {
                    instance = new HmcpManager();
                }
            }
        }
        return instance;
    }

    /** Initialises the SDK side; a missing context fails, as in the SDK. */
    public void init(Context context, OnInitCallBackListener callBack) {
        if (callBack == null) {
            return;
        }
        if (context == null) {
            callBack.fail("context is null");
            return;
        }
        appContext = context.getApplicationContext();
        callBack.success();
    }

    /** Initialises with the access key id and channel id of the bundle; like the SDK, it refuses without them. */
    public void init(Bundle bundle, Context context, OnInitCallBackListener listener) {
        if (listener != null && (bundle == null || TextUtils.isEmpty(bundle.getString(ACCESS_KEY_ID))
                || TextUtils.isEmpty(bundle.getString(CHANNEL_ID)))) {
            listener.fail("mAccessKeyId or mChannelId cannot be null!");
            return;
        }
        init(context, listener);
    }

    /** The cloud id of the current session; never null. */
    public String getCloudId() {
        return TextUtils.isEmpty(cloudId) ? "" : cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }
}
