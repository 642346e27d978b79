// Stand-in for the Tencent cloud-game SDK's allocated device (com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo),
// kept as JSON by the app between allocation and play; the stream fields the RTC factory reads.
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgDeviceInfo {
    public String deviceId;
    public String gameId;
    /** Set at allocation: the stream kind (1 and 3 are YJP streams), its parameters and the device's screen. */
    public int streamType;
    public GmCgAllocStreamParam streamParam;
    public String controlKey;
    public String identity;
    public int width;
    public int height;
    public boolean x86;

    public String getDeviceID() {
        return deviceId;
    }

    public String getControlkey() {
        return controlKey;
    }

    public String getIdentity() {
        return identity;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isX86() {
        return x86;
    }
}
