/*
 * Carries an arbitrary caller string to the cloud game: the constructor stores it in data.msg, and
 * generateDcEventDataToSend serializes cmd and data with Gson and wraps the result as
 * CloudGameAndroidEvent's androidEvent string.
 */
package com.tencent.gamematrix.gmcg.sdk.model;

import com.google.gson.Gson;
import com.tencent.gamematrix.gmcg.api.GmCgDcEventRequest;
import com.tencent.gamematrix.gmcg.base.log.CGLog;

public class CloudGameRequestTransparentToCloudGame implements GmCgDcEventRequest {
    private static final String TAG = "CloudGameRequestTransparentToCloudGame";

    public CloudGameRequestTransparentToCloudGame(String msg) {
        // A null msg is dropped from the JSON by Gson rather than sent as null.
        data.msg = msg;
    }

    public static class Data {
        String type = "CG_GAME_EVENT_TRANSPARENT_MSG_TO_CLOUD_GAME";
        String msg;
    }

    private String cmd = "CGSDK_NOTIFY_CLIENT_EVENT";
    private Data data = new Data();

    @Override
    public int provideDcEventSeq() {
        // A fixed 0 is used as the sequence number, with no resolver lookup.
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

}
