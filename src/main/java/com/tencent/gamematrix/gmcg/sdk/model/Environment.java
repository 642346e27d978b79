/*
 * Holds the app and session fields sent to the cloud side, plus the user identity that
 * getEnvironment copies from a GmCgUserInfo. getEnvironment returns the same object, so the call
 * can be chained after construction.
 */
package com.tencent.gamematrix.gmcg.sdk.model;

import java.io.Serializable;

public class Environment implements Serializable {
    private static final String TAG = "Environment";
    public String appid;
    public String appkey;
    public String scene;
    public String qua;
    public String guid;
    public String cookie;
    public String ktcpVersion;
    public String vuid;
    public String sdkVersion = "4.0.0.260204171.2.108";
    public String uid;
    public String token;
    /**
     * Package-private, but Gson still writes it because it ignores access modifiers.
     */
    boolean isQtvVip;

    public int version = 2;

    private Environment() {
    }

    public Environment(String appid, String appkey,
            String scene, String qua, String guid, String cookie,
            String ktcpVersion,String vuid) {
        this.appid = appid;
        this.appkey = appkey;
        this.scene = scene;
        this.qua = qua;
        this.guid = guid;
        this.cookie = cookie;
        this.ktcpVersion = ktcpVersion;
        this.vuid=vuid;
    }

    public Environment getEnvironment(GmCgUserInfo userInfo) {
        // When mXfUser is present it takes precedence over the top-level user fields; the two
        // sources are never mixed.
        if (userInfo.mXfUser != null) {
            uid=userInfo.mXfUser.mXfUserId;
            token=userInfo.mXfUser.mXfUserKey;
            isQtvVip = userInfo.mXfUser.mXfVip;
        } else {
            uid=userInfo.mUserId;
            token=userInfo.mKey;
            isQtvVip=userInfo.isVip;
        }
        // Returns this rather than a copy, so every holder of this object sees the new user
        // fields.
        return this;
    }
}
