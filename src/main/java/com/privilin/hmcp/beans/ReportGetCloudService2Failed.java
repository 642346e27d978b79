/*
 * Failure report for the same request as ReportGetCloudService2: the error, HTTP and timeout
 * fields of ReportBaseFailed plus the stream type and apk type. It lets a failure carry the same
 * request details as the success report.
 */
package com.privilin.hmcp.beans;

public class ReportGetCloudService2Failed extends ReportBaseFailed {
    private static final long serialVersionUID = 1L;
    public String streamType;
    public String apkType;

    public ReportGetCloudService2Failed(String errorCode, String errorMsg, int httpStatusCode, String httpMsg, int timeoutMS, String streamType, String apkType) {
        // The first five arguments go to ReportBaseFailed in its own order; only the last two are
        // kept here.
        super(errorCode, errorMsg, httpStatusCode, httpMsg, timeoutMS);
        this.streamType = streamType;
        this.apkType = apkType;
    }

    @Override
    public String toString() {
        // Lists its own fields first, then all of the parent's, so logs show the request details
        // ahead of the error.
        return "ReportGetCloudService2Failed{" +
                "streamType='" + streamType + '\'' +
                ", apkType='" + apkType + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", httpStatusCode=" + httpStatusCode +
                ", httpMsg='" + httpMsg + '\'' +
                ", timeoutMS=" + timeoutMS +
                ", eventDataVer='" + eventDataVer + '\'' +
                ", retryRequestCount=" + retryRequestCount +
                '}';
    }
}
