// Stand-in for the WebRTC fork's SEI reporter (org.zallenor.HmDataReportToSaasSdk, not served): with no RTC stack no
// SEI data arrives, so the switch, interval and receiver it is given are not needed and it reports nothing.
package org.zallenor;

public class HmDataReportToSaasSdk {
    private static final HmDataReportToSaasSdk INSTANCE = new HmDataReportToSaasSdk();

    public static HmDataReportToSaasSdk getInstance() {
        return INSTANCE;
    }

    public void initInstance(boolean enable, int interval, SeiDataReportEvent event) {
    }
}
