/*
 * Report payload for the start of a resolution change: it reuses the four resolution fields of
 * ReportChangeResolutionInfo and adds the auto-switch duration, frozen time, detect interval and
 * percent, all as strings. The constructor passes the first four arguments to the parent and keeps
 * the last four.
 */
package com.privilin.hmcp.beans;

public class ReportChangeResolutionStart extends ReportChangeResolutionInfo {

    public String autoSwitchDuration;
    public String autoSwitchFrozenTime;
    public String autoSwitchDetectInterval;
    public String percent;

    public ReportChangeResolutionStart(String curResolutionId, String curPeakBitRate, String resolutionId, String resolutionPeakBitRate, String autoSwitchDuration, String autoSwitchFrozenTime, String autoSwitchDetectInterval, String percent) {
        // Must run first in the constructor, so the parent fills curResolutionId, curPeakBitRate,
        // resolutionId and resolutionPeakBitRate before the auto-switch fields.
        super(curResolutionId, curPeakBitRate, resolutionId, resolutionPeakBitRate);
        this.autoSwitchDuration = autoSwitchDuration;
        this.autoSwitchFrozenTime = autoSwitchFrozenTime;
        this.autoSwitchDetectInterval = autoSwitchDetectInterval;
        this.percent = percent;
    }

    @Override
    public String toString() {
        // Prints the subclass fields first, then the parent fields and the inherited eventDataVer.
        return "ReportChangeResolutionStart{" +
                "autoSwitchDuration='" + autoSwitchDuration + '\'' +
                ", autoSwitchFrozenTime='" + autoSwitchFrozenTime + '\'' +
                ", autoSwitchDetectInterval='" + autoSwitchDetectInterval + '\'' +
                ", percent='" + percent + '\'' +
                ", curResolutionId='" + curResolutionId + '\'' +
                ", curPeakBitRate='" + curPeakBitRate + '\'' +
                ", preResolutionId='" + resolutionId + '\'' +
                ", prePeakBitRate='" + resolutionPeakBitRate + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                '}';
    }
}
