package com.privilin.hmcp.beans;

/**
 * Init failure report. The constructor takes accessKeyId and channelId after the base error
 * fields, but toString prints them first.
 */
public class ReportInitFailed extends ReportBaseFailed {
    private static final long serialVersionUID = 1;
    public String accessKeyId;
    public String channelId;


    public ReportInitFailed(String errorCode, String errorMsg, int httpStatusCode, String httpMsg, int timeoutMS,
                            String accessKeyId, String channelId) {
        super(errorCode, errorMsg, httpStatusCode, httpMsg, timeoutMS);
        this.accessKeyId = accessKeyId;
        this.channelId = channelId;
    }

    @Override
    public String toString() {
        // accessKeyId is written out in full, so anything that logs this string includes it.
        return "ReportInitFailed{" +
                "accessKeyId='" + accessKeyId + '\'' +
                ", channelId='" + channelId + '\'' +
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
