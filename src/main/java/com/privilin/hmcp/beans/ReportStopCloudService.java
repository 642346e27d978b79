package com.privilin.hmcp.beans;

/**
 * Stop report with cid, package and channel. ReportStopCloudServiceFailed carries the same three
 * plus error fields.
 */
public class ReportStopCloudService extends ReportEventDataVer{

    public String cid;

    public String pkgName;

    public String appChannel;

    public ReportStopCloudService(String cid, String pkgName, String appChannel) {
        this.cid = cid;
        this.pkgName = pkgName;
        this.appChannel = appChannel;
    }

    @Override
    public String toString() {
        return "ReportStopCloudService{" +
                "cid='" + cid + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", appChannel='" + appChannel + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                '}';
    }
}
