// Stand-in for the hmcp cloud-game SDK's session manager (com.privilin.hmcp.HmcpManager). The SDK copy in
// src/main/java talks to the cloud-game servers and stays out of the build; this stand-in only keeps the
// initialised context and the cloud id of the current session, with no server behind it.
package com.privilin.hmcp;

import android.content.Context;
import android.text.TextUtils;

import com.privilin.hmcp.listeners.OnInitCallBackListener;

public class HmcpManager {
    private static volatile HmcpManager instance;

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


    /** The cloud id of the current session; never null. */
    public String getCloudId() {
        return TextUtils.isEmpty(cloudId) ? "" : cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    /** Whether the SDK hands errors out as JSON text (the SDK's init sets it; off here). */
    public boolean isJson;
}
