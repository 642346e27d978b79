/*
 * Error report payload with an error code and message, on top of the eventDataVer field it
 * inherits.
 */
package com.privilin.hmcp.beans;

public class ReportBaseError extends ReportEventDataVer {
    public String errorCode;
    public String errorMsg;

    /**
     * Both values are stored as given; null is accepted and printed as "null".
     */
    public ReportBaseError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "ReportBaseError{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                '}';
    }
}
