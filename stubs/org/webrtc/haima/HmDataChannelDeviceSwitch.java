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
}
