/*
 * Report payload for a resolution change, holding the current resolution id and peak bit rate and
 * the target's id and peak bit rate, all as strings. ReportChangeResolutionStart builds on it, so
 * changing these fields or the constructor changes that subclass too.
 */
package com.privilin.hmcp.beans;

public class ReportChangeResolutionInfo extends ReportEventDataVer {

    public String curResolutionId;

    public String curPeakBitRate;

    public String resolutionId;

    public String resolutionPeakBitRate;

    /**
     * Four String parameters of the same type, so argument order is the only thing keeping current
     * and target values apart.
     */
    public ReportChangeResolutionInfo(String curResolutionId, String curPeakBitRate, String resolutionId, String resolutionPeakBitRate) {
        this.curResolutionId = curResolutionId;
        this.curPeakBitRate = curPeakBitRate;
        this.resolutionId = resolutionId;
        this.resolutionPeakBitRate = resolutionPeakBitRate;
    }

    @Override
    public String toString() {
        return "ReportChangeResolutionInfo{" +
                "curResolutionId='" + curResolutionId + '\'' +
                ", curPeakBitRate='" + curPeakBitRate + '\'' +
                ", resolutionId='" + resolutionId + '\'' +
                ", resolutionPeakBitRate='" + resolutionPeakBitRate + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                '}';
    }
}
