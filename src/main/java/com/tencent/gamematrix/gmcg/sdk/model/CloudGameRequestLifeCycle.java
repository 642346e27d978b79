/*
 * Builds a client lifecycle notification whose type is chosen by the caller, such as one of the
 * RESUME, PAUSE or REFRESH constants, together with an Environment carrying the user's identity.
 * generateDcEventDataToSend serializes the whole request with Gson and wraps it once in
 * CloudGameAndroidEvent.
 */
package com.tencent.gamematrix.gmcg.sdk.model;

import com.google.gson.Gson;
import com.tencent.gamematrix.gmcg.api.GmCgDcEventRequest;
import com.tencent.gamematrix.gmcg.base.log.CGLog;

public class CloudGameRequestLifeCycle implements GmCgDcEventRequest {
    private static final String TAG = "CloudGameRequestLifeCycle";
    public static class Data {
        String type = "CG_GAME_EVENT_NATIVE_LIFE_RESUME";
        public Environment data;
    }

    private String cmd = "CGSDK_NOTIFY_CLIENT_EVENT";
    private Data data = new Data();
    /**
     * Static fields are skipped by Gson, so these constants never appear in the payload.
     */
    public static String RESUME = "CG_GAME_EVENT_NATIVE_LIFE_RESUME";
    public static String PAUSE = "CG_GAME_EVENT_NATIVE_LIFE_PAUSE";
    public static String REFRESH = "CG_GAME_EVENT_REFRESH_JIGUANG_USER_INFO";

    private Environment environment;

    /**
     * userInfo must be non-null, because Environment.getEnvironment reads its fields directly; the
     * passed type replaces Data's default.
     */
    public CloudGameRequestLifeCycle(String type, GmCgUserInfo userInfo, Environment svrEnvironmentData) {
        data.type = type;
        data.data = getEnvironment(userInfo, svrEnvironmentData);
    }

    @Override
    public int provideDcEventSeq() {
        // Returns a fixed 0 instead of asking DcEventRequestResolver.
        return 0;
    }

    @Override
    public String provideDcEventCmd() {
        return "CGSDK_NOTIFY_CLIENT_EVENT";
    }

    @Override
    public String generateDcEventDataToSend() {
        CloudGameAndroidEvent androidEvent = new CloudGameAndroidEvent();
        // Serializes cmd and data, with data.data as a nested object; environment is never
        // assigned, so default Gson leaves it out.
        androidEvent.androidEvent = new Gson().toJson(this);
        String jsonData = new Gson().toJson(androidEvent);
        CGLog.d(TAG, "DeviceInfoRequest/generateDcEventDataToSend: " + jsonData);
        return jsonData;
    }

    public Environment getEnvironment(GmCgUserInfo userInfo, Environment svrEnvironmentData) {
        // A non-null server Environment is filled in place and returned, so the caller's object
        // gains uid, token and isQtvVip.
        if (svrEnvironmentData != null) {
            return svrEnvironmentData.getEnvironment(userInfo);
        } else {
            return new Environment("", "", "", "", "", "", "","")
                    .getEnvironment(userInfo);
        }
    }

}
