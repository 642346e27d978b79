package com.privilin.hmcp.beans;

/**
 * Report for a SaaS URL. opType here is a String, unlike the int opType in other reports.
 */
public class ReportSaas extends ReportInfo {

    public String saasUrl;
    public String opType;

    public ReportSaas(String saasUrl, String opType) {
        this.saasUrl = saasUrl;
        this.opType = opType;
    }

    @Override
    public String toString() {
        return "ReportSaas{" +
                "saasUrl='" + saasUrl + '\'' +
                ", opType='" + opType + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                ", retryRequestCount=" + retryRequestCount +
                '}';
    }
}
