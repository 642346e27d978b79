package com.privilin.hmcp.beans;

/**
 * Stream start report. Resolution id, peak bitrate and frame rate are all strings stored without
 * parsing, so no numeric check happens here.
 */
public class ReportStartPlayStream extends ReportEventDataVer {

    public String resolutionId;
    public String peakBitrate;
    public String frameRate;

    public ReportStartPlayStream(String resolutionId, String peakBitrate, String frameRate) {
        this.resolutionId = resolutionId;
        this.peakBitrate = peakBitrate;
        this.frameRate = frameRate;
    }

    @Override
    public String toString() {
        return "ReportStartPlayStream{" +
                "resolutionId='" + resolutionId + '\'' +
                ", peakBitrate='" + peakBitrate + '\'' +
                ", frameRate='" + frameRate + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                '}';
    }
}
