/*
 * Builds the outgoing client-info message sent to the game side over the data channel. The
 * constructor stores the cloud device identifiers in an immutable CloudDeviceInfo.
 * generateDcEventDataToSend combines them with the local Android version, brand and model into an
 * event object, serializes that object to a string, and wraps it in the command envelope the
 * receiver expects. provideDcEventCmd names the command, and provideDcEventSeq delegates the
 * sequence value to DcEventRequestResolver.
 */
package com.tencent.gamematrix.gmcg.sdk.event.dcevent;

import com.tencent.gamematrix.gmcg.api.GmCgDcEventRequest;
import com.tencent.gamematrix.gmcg.base.helper.CGNestedJsonBuilder;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.utils.CGSystemUtil;
import com.tencent.gamematrix.gmcg.sdk.config.CGGlbConfig;

import app.fenreza.callback.DcEventRequestResolver;

import org.json.JSONObject;

/**
 * 向游戏侧发送客户端基本信息
 */
public class CGDcEventNotifyClientBaseInfo implements GmCgDcEventRequest {

    private static final String TAG = "CGDcEventNotifyClientBaseInfo";

    private final CloudDeviceInfo cloudDeviceInfo;

    public CGDcEventNotifyClientBaseInfo(String cluster, String deviceId, String deviceType, String hardwareType) {
        this.cloudDeviceInfo = new CloudDeviceInfo(cluster, deviceId, deviceType, hardwareType);
    }

    @Override
    public String provideDcEventCmd() {
        return "CGSDK_NOTIFY_CLIENT_EVENT";
    }

    @Override
    public final int provideDcEventSeq() {
        // Final, so subclasses cannot change how the sequence value is obtained; the resolver
        // receives this instance itself.
        return DcEventRequestResolver.resolveDcEventCode(this);
    }

    @Override
    public String generateDcEventDataToSend() {
        JSONObject cloudDeviceInfoJson = new CGNestedJsonBuilder()
                .put("cluster", cloudDeviceInfo.cluster)
                .put("deviceID", cloudDeviceInfo.deviceID)
                .put("deviceType", cloudDeviceInfo.deviceType)
                .put("hardwareType", cloudDeviceInfo.hardwareType)
                .build();

        JSONObject deviceInfoJson = new CGNestedJsonBuilder()
                .put("system", CGSystemUtil.getAndroidVersionString())
                .put("platform", "android")
                .put("brand", CGGlbConfig.getBuildBrand())
                .put("model", CGGlbConfig.getBuildModel())
                .build();
        JSONObject clientInfoJson = new CGNestedJsonBuilder()
                .put("clientType", "APP")
                .put("deviceInfo", deviceInfoJson)
                .build();

        JSONObject eventContentJson = new CGNestedJsonBuilder()
                .put("type", "base-info")
                .put("cloudDeviceInfo", cloudDeviceInfoJson)
                .put("clientInfo", clientInfoJson)
                .wrapUp("content", false)
                .put("name", "client-event-base-info")
                .build();

        // The event object goes in as a string via toString, so the receiver must parse it again.
        // The inner cmd repeats provideDcEventCmd, and the outer cmd CMD_ANDROID_EVENT is the same
        // command the big-screen parser registers for.
        JSONObject dataJson = new CGNestedJsonBuilder()
                .put("event", eventContentJson.toString())
                .wrapUp("data", false)
                .put("cmd", "CGSDK_NOTIFY_CLIENT_EVENT")
                .wrapUp("androidEvent", false)
                .put("cmd", "CMD_ANDROID_EVENT")
                .build();

        // Logs the full payload, including the device ID, at debug level.
        CGLog.d(TAG, "generateDcEventDataToSend: " + dataJson.toString());
        return dataJson.toString();
    }

    /**
     * Plain holder of the four identifiers passed to the outer constructor; its fields are final
     * and are read only by generateDcEventDataToSend.
     */
    public static class CloudDeviceInfo {
        private final String cluster;
        private final String deviceID;
        private final String deviceType;
        private final String hardwareType;

        public CloudDeviceInfo(String cluster,
                               String deviceID,
                               String deviceType,
                               String hardwareType) {
            this.cluster = cluster;
            this.deviceID = deviceID;
            this.deviceType = deviceType;
            this.hardwareType = hardwareType;
        }
    }
}
