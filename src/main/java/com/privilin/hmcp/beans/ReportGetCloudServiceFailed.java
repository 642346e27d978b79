package com.privilin.hmcp.beans;

public class ReportGetCloudServiceFailed extends ReportBaseFailed {
    private static final long serialVersionUID = 1;

    public int confirm;
    public int opType;

    public ReportGetCloudServiceFailed(String errorCode, String errorMsg, int httpStatusCode, String httpMsg, int timeoutMS,
                                       int confirm, int opType) {
        super(errorCode, errorMsg, httpStatusCode, httpMsg, timeoutMS);
        // Both codes are copied as given with no range check, and as plain ints they can never be
        // null.
        this.confirm = confirm;
        this.opType = opType;
    }

    @Override
    public String toString() {
        return "ReportGetCloudServiceFailed{" +
                "confirm=" + confirm +
                ", opType=" + opType +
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
