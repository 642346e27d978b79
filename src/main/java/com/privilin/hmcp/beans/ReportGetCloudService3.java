/*
 * Report payload for a cloud service request holding the app channel, package name, stream type
 * and apk type as strings, next to eventDataVer and retryRequestCount from ReportInfo.
 */
package com.privilin.hmcp.beans;

public class ReportGetCloudService3 extends ReportInfo {
    private static final long serialVersionUID = 1L;
    public String appChannel;
    public String pkgName;
    public String streamType;
    public String apkType;

    /**
     * Four String parameters of the same type, stored as given, so only the argument order keeps
     * channel, package, stream type and apk type in their own fields.
     */
    public ReportGetCloudService3(String appChannel, String pkgName, String streamType, String apkType) {
        this.appChannel = appChannel;
        this.pkgName = pkgName;
        this.streamType = streamType;
        this.apkType = apkType;
    }

    @Override
    public String toString() {
        return "ReportGetCloudService3{" +
                "appChannel='" + appChannel + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", streamType='" + streamType + '\'' +
                ", apkType='" + apkType + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                ", retryRequestCount=" + retryRequestCount +
                '}';
    }
}
