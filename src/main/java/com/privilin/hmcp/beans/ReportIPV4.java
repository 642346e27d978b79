package com.privilin.hmcp.beans;

/**
 * Reports a URL with its IPv4 address. Both values are stored as given, with no format check here.
 */
public class ReportIPV4 extends ReportInfo {
    private static final long serialVersionUID = 1;
    public String url;
    public String ipv4Address;

    public ReportIPV4(String url, String ipv4Address) {
        this.url = url;
        this.ipv4Address = ipv4Address;
    }

    @Override
    public String toString() {
        return "ReportIPV4{" +
                "url='" + url + '\'' +
                ", ipv4Address='" + ipv4Address + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                ", retryRequestCount=" + retryRequestCount +
                '}';
    }
}
