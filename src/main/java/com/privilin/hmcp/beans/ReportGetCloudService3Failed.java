/*
 * Failure report for a cloud service request that carries the app channel, package name, stream
 * type and apk type along with the common error details. The constructor passes the error code,
 * message, HTTP status, HTTP message and timeout to the parent class and keeps the four extra
 * values in public fields. toString prints the extra fields first, then the inherited error
 * fields, eventDataVer and retryRequestCount.
 */
package com.privilin.hmcp.beans;

public class ReportGetCloudService3Failed extends ReportBaseFailed {
    private static final long serialVersionUID = 1;

    public String appChannel;
    public String pkgName;

    public String streamType;
    public String apkType;

    public ReportGetCloudService3Failed(String errorCode, String errorMsg,
                                        int httpStatusCode, String httpMsg, int timeoutMS,
                                        String appChannel, String pkgName, String streamType, String apkType) {
        // Java requires the parent constructor call to come first, so the shared error values are
        // in place before the four extra fields are assigned.
        super(errorCode, errorMsg, httpStatusCode, httpMsg, timeoutMS);
        this.appChannel = appChannel;
        this.pkgName = pkgName;
        this.streamType = streamType;
        this.apkType = apkType;
    }

    @Override
    public String toString() {
        return "ReportGetCloudService3Failed{" +
                "appChannel='" + appChannel + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", streamType='" + streamType + '\'' +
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
