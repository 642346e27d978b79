// Stand-in for the cloud-game SDK's latency snapshot (com.privilin.hmcp.beans.VideoDelayInfo), the base
// of the SDK's per-stream delay reports. The app reads the network delay (ms) and the packet loss rate
// (a percentage as text) for its network overlay; a snapshot that measured nothing reports 0 and "0".
package com.privilin.hmcp.beans;

public class VideoDelayInfo {
    protected int netDelay;

    public int getNetDelay() {
        return netDelay;
    }

    public String getPacketsLostRate() {
        return "0";
    }
}
