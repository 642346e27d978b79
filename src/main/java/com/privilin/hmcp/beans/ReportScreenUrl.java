package com.privilin.hmcp.beans;

/**
 * Carries one screen URL plus the inherited eventDataVer, and toString shows both.
 */
public class ReportScreenUrl extends ReportEventDataVer {
    public String screenUrl;

    public ReportScreenUrl(String screenUrl) {
        this.screenUrl = screenUrl;
    }

    @Override
    public String toString() {
        return "ReportScreenUrl{" +
                "screenUrl='" + screenUrl + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                '}';
    }
}
