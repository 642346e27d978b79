package com.privilin.hmcp.beans;

/**
 * Pairs an instance URL with its trace-route log text. The full log goes into the toString output.
 */
public class ReportTranceRoute extends ReportEventDataVer {

    public String instanceUrl;
    public String traceRouteLog;

    public ReportTranceRoute(String instanceUrl, String traceRouteLog) {
        this.instanceUrl = instanceUrl;
        this.traceRouteLog = traceRouteLog;
    }

    @Override
    public String toString() {
        return "ReportTranceRoute{" +
                "instanceUrl='" + instanceUrl + '\'' +
                ", traceRouteLog='" + traceRouteLog + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                '}';
    }
}
