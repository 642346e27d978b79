/*
 * Carries the inputs for switching a cloud play session to another stream type: cloud id, target
 * stream type, play payload, cloud play info, IME and download-transfer data, plus optional
 * resolution, extra parameters, platform, bitrate and battle-mode choices and a listener. Some
 * fields have getter and setter pairs. clientImeType, downloadTransferData, switchCode,
 * resolutionId, enableHighBitrate and battleMode are reached only through their public fields. No
 * method here derives one field from another, so a caller fills the object and a consumer reads
 * it. toString prints every field on one line.
 */
package com.privilin.hmcp.beans;

import com.privilin.hmcp.cloud.video.bean.DownloadTransferData;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.listeners.OnSwitchStreamTypeListener;

public class SwitchStreamTypeData {

    /**
     * The two values switchCode takes in this class; a new instance starts at SWITCH_NORMAL, and
     * SWITCH_RTC_FAILED is the only other value defined here.
     */
    public static final int SWITCH_NORMAL = 1;
    public static final int SWITCH_RTC_FAILED = 2;
    public String mCloudId;
    public StreamType streamType;
    public int apkType;
    public PlayStreamPayloadData playData;
    public CloudPlayInfo cloudPlayInfo;
    public ClientImeType clientImeType;
    public DownloadTransferData downloadTransferData;
    /**
     * Defaults to SWITCH_NORMAL, so an object nobody marks keeps the normal code; there is no
     * setter, only the public field changes it.
     */
    public int switchCode = SWITCH_NORMAL;
    public String resolutionId;
    public String extParam;
    public GamePlatformType gamePlatformType;
    /**
     * Boxed so null can stand for no choice alongside true and false; toString prints null in that
     * case, and unboxing it to boolean while null throws NullPointerException.
     */
    public Boolean enableHighBitrate = null;
    public BattleMode battleMode;
    public OnSwitchStreamTypeListener mOnSwitchStreamTypeListener;

    public SwitchStreamTypeData() {
    }

    public int getApkType() {
        return apkType;
    }

    public String getCloudId() {
        return this.mCloudId;
    }

    public CloudPlayInfo getCloudPlayInfo() {
        return this.cloudPlayInfo;
    }

    public String getExtParam() {
        return this.extParam;
    }

    public GamePlatformType getGamePlatformType() {
        return this.gamePlatformType;
    }

    public OnSwitchStreamTypeListener getOnSwitchStreamTypeListener() {
        return this.mOnSwitchStreamTypeListener;
    }

    public PlayStreamPayloadData getPlayData() {
        return this.playData;
    }

    public StreamType getStreamType() {
        return this.streamType;
    }

    public void setApkType(int apkType) {
        this.apkType = apkType;
    }

    public void setCloudId(String cloudId) {
        this.mCloudId = cloudId;
    }

    public void setCloudPlayInfo(CloudPlayInfo cloudPlayInfo) {
        this.cloudPlayInfo = cloudPlayInfo;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }

    public void setGamePlatformType(GamePlatformType gamePlatformType) {
        this.gamePlatformType = gamePlatformType;
    }

    public void setOnSwitchStreamTypeListener(OnSwitchStreamTypeListener onSwitchStreamTypeListener) {
        this.mOnSwitchStreamTypeListener = onSwitchStreamTypeListener;
    }

    public void setPlayData(PlayStreamPayloadData playData) {
        this.playData = playData;
    }

    public void setStreamType(StreamType streamType) {
        this.streamType = streamType;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and object fields are appended through their
        // own toString, so a null field shows as null; the listener is printed as well.
        StringBuilder builder = new StringBuilder("SwitchStreamTypeData{mCloudId='");
        builder.append(this.mCloudId).append('\'').append(", type='");
        builder.append(this.streamType);
        builder.append('\'');
        builder.append(", apkType=");
        builder.append(this.apkType);
        builder.append(", playData=");
        builder.append(this.playData);
        builder.append(", cloudPlayInfo=");
        builder.append(this.cloudPlayInfo);
        builder.append(", clientImeType=");
        builder.append(this.clientImeType);
        builder.append(", downloadTransferData=");
        builder.append(this.downloadTransferData);
        builder.append(", switchCode=");
        builder.append(this.switchCode);
        builder.append(", resolutionId='");
        builder.append(this.resolutionId).append('\'').append(", extParam='");
        builder.append(this.extParam).append('\'').append(", gamePlatformType=");
        builder.append(this.gamePlatformType);
        builder.append(", enableHighBitrate=");
        builder.append(this.enableHighBitrate);
        builder.append(", battleMode=");
        builder.append(this.battleMode);
        builder.append(", mOnSwitchStreamTypeListener=");
        builder.append(this.mOnSwitchStreamTypeListener);
        builder.append('}');
        return builder.toString();
    }
}
