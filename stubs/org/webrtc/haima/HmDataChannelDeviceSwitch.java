// Stand-in for the WebRTC fork's data-channel input switch (org.webrtc.haima.HmDataChannelDeviceSwitch, not in the
// tree): plain, no data channel ever opens, so input never goes through one.
package org.webrtc.haima;

public class HmDataChannelDeviceSwitch {
    private static final HmDataChannelDeviceSwitch INSTANCE = new HmDataChannelDeviceSwitch();

    public static HmDataChannelDeviceSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isDataChannelEnable() {
        return false;
    }

    /** The cloud id and the rollout percentage ("100" for all) that decide whether input may use the data
     * channel; with no data channel they change nothing. */
    public void setCloudId(String cloudId) {
    }

    public void setEnablePara(String percent) {
    }
}
