// Stand-in for the hmcp SDK's switch-status report (com.privilin.hmcp.beans.ReportSwitchStatus): a setting's name and
// its new value, recorded as JSON.
package com.privilin.hmcp.beans;

public class ReportSwitchStatus {
    public String name;
    public String value;

    public ReportSwitchStatus(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
