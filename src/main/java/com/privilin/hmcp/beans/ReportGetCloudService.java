/*
 * Report payload for a cloud service request with two int fields, confirm and opType, on top of
 * the ReportInfo fields.
 */
package com.privilin.hmcp.beans;

public class ReportGetCloudService extends ReportInfo {
    private static final long serialVersionUID = 1L;
    public int confirm;
    public int opType;

    /**
     * Both ints are stored as given; no range is checked here.
     */
    public ReportGetCloudService(int confirm, int opType) {
        this.confirm = confirm;
        this.opType = opType;
    }

    @Override
    public String toString() {
        return "ReportGetCloudService{" +
                "confirm=" + confirm +
                ", opType=" + opType +
                ", eventDataVer='" + eventDataVer + '\'' +
                ", retryRequestCount=" + retryRequestCount +
                '}';
    }
}
