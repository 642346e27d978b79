package com.privilin.hmcp.beans;

/**
 * Failure form of ReportStopCloudService. It has the same cid, package and channel fields, plus
 * the base error data set by the super call.
 */
public class ReportStopCloudServiceFailed extends ReportBaseFailed {

    public String cid;

    public String pkgName;

    public String appChannel;

    public ReportStopCloudServiceFailed(String errorCode, String errorMsg, int httpStatusCode,
                                        String httpMsg, int timeoutMS,
                                        String cid, String pkgName, String appChannel) {
        super(errorCode, errorMsg, httpStatusCode, httpMsg, timeoutMS);
        this.cid = cid;
        this.pkgName = pkgName;
        this.appChannel = appChannel;
    }

    @Override
    public String toString() {
        // Prints in ReportStopCloudService's field order, then the error fields, eventDataVer and
        // retryRequestCount.
        return "ReportStopCloudServiceFailed{" +
                "cid='" + cid + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", appChannel='" + appChannel + '\'' +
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
