/*
 * Answers a user-info request with the fixed type CG_GAME_EVENT_USER_INFO_RESPONSE and an
 * Environment holding the user's identity. The request is serialized by Gson, wrapped once in
 * CloudGameAndroidEvent, and sent with sequence number 0.
 */
package com.tencent.gamematrix.gmcg.sdk.model;

import com.google.gson.Gson;
import com.tencent.gamematrix.gmcg.api.GmCgDcEventRequest;
import com.tencent.gamematrix.gmcg.base.log.CGLog;

public class CloudGameRequestUserIdResp implements GmCgDcEventRequest {
    private static final String TAG = "CloudGameRequestUserIdResp";
    public static class Data {
        String type = "CG_GAME_EVENT_USER_INFO_RESPONSE";
        public Environment data;
    }

    private String cmd = "CGSDK_NOTIFY_CLIENT_EVENT";
    private Data data = new Data();

    private Environment environment;

    public CloudGameRequestUserIdResp(GmCgUserInfo userInfo, Environment svrEnvironmentData) {
        // userInfo must be non-null; when a server Environment is given, that same object is
        // filled in place and sent.
        data.data = getEnvironment(userInfo, svrEnvironmentData);
    }

    @Override
    public int provideDcEventSeq() {
        return 0;
    }

    @Override
    public String provideDcEventCmd() {
        return "CGSDK_NOTIFY_CLIENT_EVENT";
    }

    @Override
    public String generateDcEventDataToSend() {
        CloudGameAndroidEvent androidEvent = new CloudGameAndroidEvent();
        androidEvent.androidEvent = new Gson().toJson(this);
        String jsonData = new Gson().toJson(androidEvent);
        CGLog.d(TAG, "DeviceInfoRequest/generateDcEventDataToSend: " + jsonData);
        return jsonData;
    }

    public Environment getEnvironment(GmCgUserInfo userInfo, Environment svrEnvironmentData) {

        if (svrEnvironmentData != null) {
            return svrEnvironmentData.getEnvironment(userInfo);
        } else {
            // Fallback with no server data: the eight descriptive fields are empty, but uid, token
            // and the VIP flag still come from userInfo.
            return new Environment("", "", "", "", "", "", "","")
                    .getEnvironment(userInfo);
        }

    }
}
