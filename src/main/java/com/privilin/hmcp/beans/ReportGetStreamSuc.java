package com.privilin.hmcp.beans;

/**
 * Success report holding stream info and stream type as strings. It has no error fields, since it
 * extends ReportInfo.
 */
public class ReportGetStreamSuc extends ReportInfo {

    public String streamInfo;
    public String streamType;

    public ReportGetStreamSuc(String streamInfo, String streamType) {
        this.streamInfo = streamInfo;
        this.streamType = streamType;
    }

    @Override
    public String toString() {
        return "ReportGetStreamSuc{" +
                "streamInfo='" + streamInfo + '\'' +
                ", streamType='" + streamType + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                ", retryRequestCount=" + retryRequestCount +
                '}';
    }
}
