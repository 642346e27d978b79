package com.privilin.hmcp.beans;

/**
 * Failure report for a config-info request. It adds app channel and package name to the base error
 * fields that the super call sets.
 */
public class ReportGetConfigInfoFailed extends ReportBaseFailed {

    public String appChannel;
    public String pkgName;

    public ReportGetConfigInfoFailed(String errorCode, String errorMsg, int httpStatusCode, String httpMsg, int timeoutMS,
                                     String appChannel, String pkgName) {
        super(errorCode, errorMsg, httpStatusCode, httpMsg, timeoutMS);
        this.appChannel = appChannel;
        this.pkgName = pkgName;
    }


    @Override
    public String toString() {
        // Output order is subclass fields, inherited error fields, then eventDataVer and
        // retryRequestCount.
        return "ReportGetConfigInfoFailed{" +
                "appChannel='" + appChannel + '\'' +
                ", pkgName='" + pkgName + '\'' +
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
