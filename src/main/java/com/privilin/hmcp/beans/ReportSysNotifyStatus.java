package com.privilin.hmcp.beans;

public class ReportSysNotifyStatus extends ReportEventDataVer {
    public String cli;

    public ReportSysNotifyStatus() {
    }

    public String getCli() {
        return cli;
    }

    public void setCli(String cli) {
        this.cli = cli;
    }

    @Override
    public String toString() {
        // Only cli is printed. The inherited eventDataVer is left out, unlike in the sibling
        // reports.
        return "ReportSysNotifyStatus{" +
                "cli='" + cli + '\'' +
                '}';
    }
}
