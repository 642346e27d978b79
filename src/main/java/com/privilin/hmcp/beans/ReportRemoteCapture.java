package com.privilin.hmcp.beans;

/**
 * Has no constructor, so opType stays 0 and interval stays null until assigned directly.
 */
public class ReportRemoteCapture extends ReportEventDataVer {
    private static final long serialVersionUID = 1;
    public int opType;
    public String interval;

    @Override
    public String toString() {
        return "ReportRemoteCapture{" +
                "eventDataVer='" + eventDataVer + '\'' +
                ", opType=" + opType +
                ", interval='" + interval + '\'' +
                '}';
    }
}
