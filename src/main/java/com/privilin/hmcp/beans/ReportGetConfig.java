package com.privilin.hmcp.beans;

/**
 * Report without error fields. It adds only app channel and package name to the inherited
 * ReportInfo fields.
 */
public class ReportGetConfig extends ReportInfo {
    private static final long serialVersionUID = 1;
    public String appChannel;
    public String pkgName;

    public ReportGetConfig(String appChannel, String pkgName) {
        this.appChannel = appChannel;
        this.pkgName = pkgName;
    }

    @Override
    public String toString() {
        return "ReportGetConfig{" +
                "appChannel='" + appChannel + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                ", retryRequestCount=" + retryRequestCount +
                '}';
    }
}
