package com.privilin.hmcp.beans;

public class ReportInputDisconnect extends ReportEventDataVer {

    /**
     * Declaring eventDataVer here hides the inherited field instead of setting it, so code that
     * reads it through the parent type sees the parent's value, not "1.0".
     */
    public String eventDataVer = "1.0";
}
