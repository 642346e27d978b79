// Stand-in for the hmcp SDK's remote-device info (com.privilin.hmcp.business.RemoteDeviceInfoManager): the instance's
// NAT address for the app, built from the play's transaction and sent as JSON once it is complete.
package com.privilin.hmcp.business;

import android.text.TextUtils;

import com.privilin.hmcp.ConstantsInternal;

public final class RemoteDeviceInfoManager {
    private static RemoteDeviceInfo sRemoteDeviceInfo = new RemoteDeviceInfo();

    private RemoteDeviceInfoManager() {
    }

    public static RemoteDeviceInfo getRemoteDeviceInfo() {
        return sRemoteDeviceInfo;
    }

    /** Complete: it has a cloud id, a transaction and an address with a port. */
    public static boolean isValid() {
        RemoteDeviceInfo info = sRemoteDeviceInfo;
        return !TextUtils.isEmpty(info.cloudId) && !TextUtils.isEmpty(info.transId) && !TextUtils.isEmpty(info.ip) && info.port > 0;
    }

    public static void reset() {
        sRemoteDeviceInfo = new RemoteDeviceInfo();
    }

    public static class RemoteDeviceInfo {
        public String type = ConstantsInternal.MISC_MSG_TYPE_REMOTE_DEVICE_INFO;
        public String cloudId;
        public String transId;
        public String ip;
        public int port;

        public void setCountlyCloudId(String cloudId) {
            this.cloudId = cloudId;
        }

        public void build(String transId, String ip, int port) {
            this.transId = transId;
            this.ip = ip;
            this.port = port;
        }
    }
}
