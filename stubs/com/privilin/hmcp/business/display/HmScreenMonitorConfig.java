// The SDK's screen monitor settings (com.privilin.hmcp.business.display.HmScreenMonitorConfig), written from its
// callers: the cloud's switch for following the screen orientation (on when above 0) and the waits (ms) of an
// orientation order, one per try.
package com.privilin.hmcp.business.display;

public class HmScreenMonitorConfig {
    private int enable;
    private Integer[] timeout;

    public boolean isEnable() {
        return enable > 0;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setTimeout(Integer[] timeout) {
        this.timeout = timeout;
    }
}
