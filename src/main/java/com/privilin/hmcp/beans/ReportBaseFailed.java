/*
 * Failure report payload for a request: error code and message, HTTP status and message, and the
 * timeout value. It extends ReportInfo, from which it inherits eventDataVer and retryRequestCount,
 * and it is the base of ReportGetCloudService2Failed.
 */
package com.privilin.hmcp.beans;

public class ReportBaseFailed extends ReportInfo {
    private static final long serialVersionUID = 1L;
    public String errorCode;
    public String errorMsg;
    public int httpStatusCode;
    public String httpMsg;
    public int timeoutMS;

    /**
     * Every value is stored as given with no check; an int left 0 cannot be told apart from a real
     * 0 status or timeout.
     */
    public ReportBaseFailed(String errorCode, String errorMsg, int httpStatusCode, String httpMsg, int timeoutMS) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.httpStatusCode = httpStatusCode;
        this.httpMsg = httpMsg;
        this.timeoutMS = timeoutMS;
    }

    @Override
    public String toString() {
        // retryRequestCount is printed but never set here, so it keeps whatever value ReportInfo
        // gives it.
        return "ReportBaseFailed{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", httpStatusCode=" + httpStatusCode +
                ", httpMsg='" + httpMsg + '\'' +
                ", timeoutMS=" + timeoutMS +
                ", eventDataVer='" + eventDataVer + '\'' +
                ", retryRequestCount=" + retryRequestCount +
                '}';
    }
}
