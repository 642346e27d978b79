/*
 * Report payload for a cloud service request with a stream type and an apk type string, plus
 * eventDataVer and retryRequestCount from ReportInfo.
 */
package com.privilin.hmcp.beans;

public class ReportGetCloudService2 extends ReportInfo {
    private static final long serialVersionUID = 1L;
    public String streamType;
    public String apkType;

    /**
     * Both strings are stored as given; null is kept and prints as "null".
     */
    public ReportGetCloudService2(String streamType, String apkType) {
        this.streamType = streamType;
        this.apkType = apkType;
    }

    @Override
    public String toString() {
        return "ReportGetCloudService2{" +
                "streamType='" + streamType + '\'' +
                ", apkType='" + apkType + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                ", retryRequestCount=" + retryRequestCount +
                '}';
    }
}
