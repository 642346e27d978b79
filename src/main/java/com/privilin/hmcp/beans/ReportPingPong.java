package com.privilin.hmcp.beans;

public class ReportPingPong extends ReportEventDataVer {

    /**
     * The cost is stored as a string exactly as the caller passes it.
     */
    public String pingpongCost;

    public ReportPingPong(String pingpongCost) {
        this.pingpongCost = pingpongCost;
    }

    @Override
    public String toString() {
        return "ReportPingPong{" +
                "pingpongCost='" + pingpongCost + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                '}';
    }
}
