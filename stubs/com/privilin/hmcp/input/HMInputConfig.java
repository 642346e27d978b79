// Stand-in for the hmcp SDK's input channel settings (com.privilin.hmcp.input.HMInputConfig): the instance
// address, the socket heartbeat and connect timeout, and the latency ping schedule as "count,seconds"
// phases separated by ';' (a count of 0 repeats that phase for good).
package com.privilin.hmcp.input;

public class HMInputConfig {
    public String addressUrl;
    public int inputPingInternal = 10;
    public int inputPingTimeoutCountMax = 3;
    public int connectTimeoutMS = 6000;
    public String pingpongConfig = "20,10;10,20;0,60";

    public void setAddressUrl(String addressUrl) {
        this.addressUrl = addressUrl;
    }

    public void setInputPingInternal(int seconds) {
        inputPingInternal = seconds;
    }

    public void setInputPingTimeoutCountMax(int count) {
        inputPingTimeoutCountMax = count;
    }

    public void setConnectTimeoutMS(int ms) {
        connectTimeoutMS = ms;
    }

    public void setPingpongConfig(String pingpongConfig) {
        this.pingpongConfig = pingpongConfig;
    }
}
