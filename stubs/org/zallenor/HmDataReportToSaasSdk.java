// Stand-in for the WebRTC fork's SEI reporter (org.zallenor.HmDataReportToSaasSdk, not served): it keeps the switch,
// interval and receiver it is given; with no RTC stack no SEI data arrives, so it reports nothing.
package org.zallenor;

public class HmDataReportToSaasSdk {
    private static final HmDataReportToSaasSdk INSTANCE = new HmDataReportToSaasSdk();
    private boolean enable;
    private int interval;
    private SeiDataReportEvent event;

    public static HmDataReportToSaasSdk getInstance() {
        return INSTANCE;
    }

    public void initInstance(boolean enable, int interval, SeiDataReportEvent event) {
        this.enable = enable;
        this.interval = interval;
        this.event = event;
    }
}
