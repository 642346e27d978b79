// Stand-in for the Tencent RTC SDK's session context (com.tencent.gamematrix.xfcg.api.CGSessionCtx): the stream
// parameters, the device the session plays on and the ids its clients read.
package com.tencent.gamematrix.xfcg.api;

import com.tencent.gamematrix.xfcg.rtc.XfExtraInfo;

public class CGSessionCtx {
    public WebRTCParameters pWebRTCParameters;
    public DeviceConfig pDeviceConfig;
    private String mUserId;
    private String mCgGameId;
    private XfExtraInfo mXfExtraInfo;

    public CGSessionCtx(String userId, String cgGameId, WebRTCParameters parameters, DeviceConfig deviceConfig) {
        mUserId = userId;
        mCgGameId = cgGameId;
        pWebRTCParameters = parameters;
        pDeviceConfig = deviceConfig;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getCgGameId() {
        return mCgGameId;
    }

    /** The ids the decoder reports with, made once from this context. */
    public XfExtraInfo getXfExtraInfo() {
        if (mXfExtraInfo == null) {
            mXfExtraInfo = new XfExtraInfo();
            mXfExtraInfo.userId = mUserId;
            mXfExtraInfo.gameId = mCgGameId;
            mXfExtraInfo.deviceId = pDeviceConfig != null ? pDeviceConfig.getDeviceId() : null;
        }
        return mXfExtraInfo;
    }

    /** The cloud device of the session. */
    public static class DeviceConfig {
        private final String mDeviceId;
        private final String mControlKey;
        private final String mInstanceId;

        public DeviceConfig(String deviceId, String controlKey, String instanceId) {
            mDeviceId = deviceId;
            mControlKey = controlKey;
            mInstanceId = instanceId;
        }

        public String getDeviceId() {
            return mDeviceId;
        }

        public String getControlKey() {
            return mControlKey;
        }

        public String getInstanceId() {
            return mInstanceId;
        }
    }
}
