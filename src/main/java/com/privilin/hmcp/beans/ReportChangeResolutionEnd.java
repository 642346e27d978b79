/*
 * Report payload for the end of a resolution change, holding the new and previous resolution ids,
 * the peak bit rates and the interval. All values are strings, so any number must be formatted by
 * the caller, and eventDataVer comes from ReportEventDataVer with its "1.0" default.
 */
package com.privilin.hmcp.beans;

public class ReportChangeResolutionEnd extends ReportEventDataVer {
    public String curResolutionId;
    public String curPeakBitRate;
    public String preResolutionId;
    public String prePeakBitRate;
    public String interval;

    /**
     * Arguments go in the order current id, current rate, previous id, previous rate, interval;
     * swapping the pairs would still compile because every parameter is a String.
     */
    public ReportChangeResolutionEnd(String curResolutionId, String curPeakBitRate, String preResolutionId, String prePeakBitRate, String interval) {
        this.curResolutionId = curResolutionId;
        this.curPeakBitRate = curPeakBitRate;
        this.preResolutionId = preResolutionId;
        this.prePeakBitRate = prePeakBitRate;
        this.interval = interval;
    }

    @Override
    public String toString() {
        return "ReportChangeResolutionEnd{" +
                "curResolutionId='" + curResolutionId + '\'' +
                ", curPeakBitRate='" + curPeakBitRate + '\'' +
                ", preResolutionId='" + preResolutionId + '\'' +
                ", prePeakBitRate='" + prePeakBitRate + '\'' +
                ", interval='" + interval + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                '}';
    }
}
