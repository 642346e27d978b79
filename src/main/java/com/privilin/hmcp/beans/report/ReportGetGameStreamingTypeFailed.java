/*
 * A failure report for requesting the game streaming type. The constructor passes the error code
 * and message, HTTP status and message, and timeout to ReportBaseFailed, and keeps the
 * GameStreamingType involved, which may be null.
 */
package com.privilin.hmcp.beans.report;

import com.privilin.hmcp.beans.GameStreamingType;
import com.privilin.hmcp.beans.ReportBaseFailed;

public class ReportGetGameStreamingTypeFailed extends ReportBaseFailed {

    public GameStreamingType gameStreamingType;

    public ReportGetGameStreamingTypeFailed(String errorCode, String errorMsg, int httpStatusCode, String httpMsg, int timeoutMS,
                                            GameStreamingType gameStreamingType) {
        super(errorCode, errorMsg, httpStatusCode, httpMsg, timeoutMS);
        this.gameStreamingType = gameStreamingType;
    }

    @Override
    public String toString() {
        // Also prints the inherited eventDataVer and retryRequestCount, which this constructor
        // never sets, so they show whatever the parent assigns.
        return "ReportGetGameStreamingTypeFailed{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", httpStatusCode=" + httpStatusCode +
                ", httpMsg='" + httpMsg + '\'' +
                ", timeoutMS=" + timeoutMS +
                ", gameStreamingType=" + gameStreamingType +
                ", eventDataVer='" + eventDataVer + '\'' +
                ", retryRequestCount=" + retryRequestCount +
                '}';
    }
}
