// Stand-in for the hmcp cloud-game SDK's stream resolution bean (com.privilin.hmcp.beans.ResolutionInfo).
package com.privilin.hmcp.beans;

public class ResolutionInfo {
    public String id;
    /** The resolution ("1280x720"), its bit rate and peak bit rate (bit/s), frame rate and whether it is the default ("1"). */
    public String resolution;
    public String bitRate;
    public String peakBitRate;
    public String frameRate;
    public String defaultChoice;
}
